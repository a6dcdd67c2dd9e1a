/*
 * Posted to the main looper by uploadWithKey when a put fails; run passes the ResponseInfo error
 * text to the manager's callback onError.
 */
package app.upload;

import com.qiniu.android.http.ResponseInfo;

public class UploadErrorReporter implements Runnable {
    public final UploadManager uploader;
    public final ResponseInfo error;

    public UploadErrorReporter(UploadManager uploader, ResponseInfo error) {
        this.uploader = uploader;
        this.error = error;
    }

    @Override
    public void run() {
        UploadManager.getCallback(uploader).onError(error.error);
    }
}
