/*
 * Dismisses the shared dialog first, then asks the fragment to delete the rows that the callback
 * collected, using the current user's id and the callback's lists.
 */
package app.appraisal.fragment;

import android.view.View;

import lib.common.account.AuthManager;

public class ConfirmClickListener implements View.OnClickListener {
    public final DeleteConfirmCallback callback;

    public ConfirmClickListener(DeleteConfirmCallback callback) {
        this.callback = callback;
    }

    public void onClick(View view) {
        callback.fragment.confirmDialog.dismiss();
        DeleteConfirmCallback cb = callback;
        cb.fragment.deleteMessages(AuthManager.getInstance().getUserId(), cb.messageIds, callback.messages);
    }
}
