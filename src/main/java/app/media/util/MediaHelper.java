/*
 * Holds one process-wide notice string in an eagerly created singleton: update replaces it and
 * ignores the activity, and release sets it back to null.
 */
package app.media.util;

import android.app.Activity;

/**
 * Missing from the first commit, written from its callers (UpdateNickname/Gender/Signature): the
 * shared notice that the user's profile changed, posted after a save and cleared when the editing
 * screen closes. Nothing in the app listens for it yet.
 */
public class MediaHelper {

    private static final MediaHelper INSTANCE = new MediaHelper();

    private String notice;

    public static MediaHelper getInstance() {
        return INSTANCE;
    }

    public void update(Activity activity, String notice) {
        this.notice = notice;
    }

    public void release() {
        notice = null;
    }
}
