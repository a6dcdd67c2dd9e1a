/*
 * Declares the fluent setup steps of an upload: key prefix, token, files or paths, configuration,
 * callback, cancellation signal, resumable flag and chunk size. Every step returns the concrete
 * UploadManager, so calls chain and end in its start method, which this type does not declare.
 */
package app.upload;

import com.qiniu.android.storage.Configuration;

import com.qiniu.android.storage.UpCancellationSignal;

import java.io.File;
import java.util.List;

public abstract class UploadBuilder {

    public abstract UploadManager setKeyPrefix(String keyPrefix);

    public abstract UploadManager setToken(String token);

    public abstract UploadManager setFilePaths(List<String> filePaths);

    public abstract UploadManager setConfig(Configuration config);

    public abstract UploadManager setCallback(UploadCallback callback);

    public abstract UploadManager setFiles(List<File> files);

    public abstract UploadManager addFile(File file);

    public abstract UploadManager addFilePath(String filePath);

    public abstract UploadManager setRecorder(UpCancellationSignal recorder);

    public abstract UploadManager setResumable(boolean resumable);

    public abstract UploadManager setChunkSize(int chunkSize);

    @Deprecated
    public abstract UploadManager setMode(UploadFactory.UploadMode mode);
}
