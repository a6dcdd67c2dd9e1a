/*
 * Receives upload events: prepare, per-file success and progress, errors, and completion.
 */
package app.upload;

public interface UploadCallback {
    void onComplete();

    void onSuccess(String key, String filePath);

    void onProgress(String key, double percent);

    void onError(String message);

    void onPrepare();

}
