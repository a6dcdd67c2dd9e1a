/*
 * Front end for uploads. The constructor creates an UploadManager for the context, and every
 * setter forwards to it and returns that manager. A chain begun here therefore continues on
 * UploadManager and ends with its start method, which the client does not offer. Setters called on
 * one client all configure the same manager.
 */
package app.upload;

import android.content.Context;

import com.qiniu.android.storage.Configuration;

import com.qiniu.android.storage.UpCancellationSignal;

import java.io.File;
import java.util.List;

public class UploadClient {

    /**
     * Declared as UploadBuilder but set to the UploadManager made in the constructor; the field is
     * public and can be replaced from outside.
     */
    public UploadBuilder engine;

    public UploadClient(Context context) {
        engine = new UploadManager(context);
    }

    public UploadManager setKeyPrefix(String keyPrefix) {
        return engine.setKeyPrefix(keyPrefix);
    }

    public UploadManager setToken(String token) {
        return engine.setToken(token);
    }

    public UploadManager setFilePaths(List<String> filePaths) {
        return engine.setFilePaths(filePaths);
    }

    public UploadManager setConfig(Configuration config) {
        return engine.setConfig(config);
    }

    public UploadManager setCallback(UploadCallback callback) {
        return engine.setCallback(callback);
    }

    public UploadManager setFiles(List<File> files) {
        return engine.setFiles(files);
    }

    public UploadManager addFile(File file) {
        return engine.addFile(file);
    }

    public UploadManager addFilePath(String filePath) {
        return engine.addFilePath(filePath);
    }

    public UploadManager setRecorder(UpCancellationSignal recorder) {
        return engine.setRecorder(recorder);
    }

    public UploadManager setResumable(boolean resumable) {
        return engine.setResumable(resumable);
    }

    public UploadManager setChunkSize(int chunkSize) {
        return engine.setChunkSize(chunkSize);
    }

    /**
     * Forwards only; the mode is stored on the manager like the other settings.
     */
    @Deprecated
    public UploadManager setMode(UploadFactory.UploadMode mode) {
        return engine.setMode(mode);
    }
}
