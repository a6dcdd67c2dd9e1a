package app.upload;

import f.q.a.d.m_2;

/**
 * Same behaviour as UploadErrorNotifier; this one is used by the files chain.
 */
public class UploadErrorReporter implements Runnable {
    public final UploadManager uploader;
    public final m_2 error;

    public UploadErrorReporter(UploadManager uploader, m_2 error) {
        this.uploader = uploader;
        this.error = error;
    }

    @Override
    public void run() {
        UploadManager.getCallback(uploader).onError(error.e);
    }
}
