/*
 * Shows a save-failure message in a dialog that closes itself after two seconds, through one
 * shared instance. show first calls dismiss, which cancels any running timer and drops the old
 * dialog. It then builds a new dialog with the given text and an undimmed background, and starts a
 * 2000 ms countdown that closes it.
 */
package app.media.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xcy.zj.R;
import app.ui.widgets.ConfirmDialog;

public class SaveFailDialog {
    public CountDownTimer countDownTimer;
    public ConfirmDialog dialog;
    public static SaveFailDialog instance;

    /**
     * Created on first call; later calls return the same object, so every caller shares its dialog
     * and timer.
     */
    public static SaveFailDialog getInstance() {
        if (instance == null) {
            synchronized (SaveFailDialog.class) {
                if (instance == null) {
                    instance = new SaveFailDialog();
                }
            }
        }
        return instance;
    }

    public void show(Context context, String tips) {
        // The dialog is built anew for each show, on this screen and with this text.
        dismiss();
        if (dialog == null) {
            // Ticks each 1000 ms with an empty onTick; only onFinish acts.
            countDownTimer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Reads the dialog field when the countdown ends, which is why dismiss cancels
                    // the timer before setting the field to null.
                    dialog.dismiss();
                }
            };
            dialog = new ConfirmDialog(context, R.layout.layout_save_fail_dialog);
            TextView contentTv = dialog.findViewById(R.id.contentTv);
            // A null or empty tips keeps the layout's default text.
            if (!TextUtils.isEmpty(tips))
                contentTv.setText(tips);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // A dim amount of 0 leaves the screen behind the dialog undimmed.
            params.dimAmount = 0.0f;
            window.setAttributes(params);
        }
        dialog.show();
        countDownTimer.start();
    }

    public void dismiss() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clearing the field makes the next show build a fresh dialog for its own context and
        // text.
        dialog = null;
    }
}
