/*
 * Answers a customer-service event by asking the user to confirm leaving, and closes the current
 * screen if they agree. onEvent ignores the value and the callback, and the confirm dialog is
 * built once and then reused.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.xcy.zj.R;

import app.ui.widgets.ConfirmDialog;

public class ServiceLeaveHandler  implements UnicornEventBase<String> {
    public ConfirmDialog dialog;

    @Override
    public void onEvent(String value, Context contxt, EventCallback<String> callback) {
        showLeaveDialog(contxt);
    }

    /**
     * The dialog is created on the first call only, so its confirm button keeps the context from
     * that first call; later calls just show the same dialog again.
     */
    private void showLeaveDialog(final Context context) {
        if (null == dialog) {
            dialog = new ConfirmDialog(context, R.layout.layout_confirm_dialog);
            dialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
            ((TextView) dialog.findViewById(R.id.confirm_dialog_content)).setText(R.string.customer_service_leave_tips);
            dialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an Activity context is finished; with any other context the dialog
                    // simply closes.
                    dialog.dismiss();
                    if (context instanceof Activity) {
                        ((Activity)context).finish();
                    }
                }
            });
        }
        dialog.show();
    }
}
