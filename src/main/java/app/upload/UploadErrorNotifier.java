package app.upload;

import f.q.a.d.m_2;

/**
 * Posted to the main looper so that onError runs on the UI thread with the error's message field.
 */
public class UploadErrorNotifier implements Runnable {
    public final UploadManager uploader;
    public final m_2 error;

    public UploadErrorNotifier(UploadManager uploader, m_2 error) {
        this.uploader = uploader;
        this.error = error;
    }

    @Override
    public void run() {
        UploadManager.getCallback(uploader).onError(error.e);
    }
}
