/*
 * Both methods default to doing nothing, so an implementer overrides only the outcome it cares
 * about.
 */
package app.photo.core.media.callback;

/**
 * Missing from the first commit, written from its callers (ImageSaver, the image previewer and the
 * screens that implement it): the result of saving an image, the saved file's path or the error.
 * Screens that only hand themselves to the previewer leave both as they are.
 */
public interface SaveCallback {
    default void onSaveSuccess(String path) {
    }

    default void onSaveFailed(Exception e) {
    }
}
