/*
 * Static attach and detach entry points, each taking a CustomCommentView click listener and the
 * view it is paired with.
 */
package app.ui.popup;

import android.view.View;

import company.knowin.android.widget.CustomCommentView;

public final class CommentViewHelper {
    public static void attachView(final CustomCommentView.OnCustomCommentClickListener listener, final View view) {
    }

    public static void detachView(final CustomCommentView.OnCustomCommentClickListener listener, final View view) {
    }
}
