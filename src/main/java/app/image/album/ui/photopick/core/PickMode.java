/*
 * Two int constants for the pick mode: SINGLE is 0 and MULTIPLE is 1.
 */
package app.image.album.ui.photopick.core;

/** Missing from the first commit, written from its caller (PhotoPickAdapter): one picture, or several. */
public class PickMode {
    public static final int SINGLE = 0;
    public static final int MULTIPLE = 1;
}
