/*
 * Closes the fragment's shared delete confirmation dialog without deleting anything;
 * DeleteConfirmCallback attaches it to the dialog's cancel button.
 */
package app.appraisal.fragment;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final DeleteConfirmCallback callback;

    public CancelClickListener(DeleteConfirmCallback callback) {
        this.callback = callback;
    }

    public void onClick(View view) {
        callback.fragment.confirmDialog.dismiss();
    }
}
