/*
 * Builds a dialog with ConfirmDialogStyle from a layout resource and centres its window.
 */
package app.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.xcy.zj.R;

/**
 * Missing class written from its callers: a dialog centred on screen that shows the layout given
 * to the constructor; callers look up its views, set their listeners and show or dismiss it.
 * BottomDialog is the bottom-anchored twin.
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(@NonNull Context context, @LayoutRes int layoutResId) {
        super(context, R.style.ConfirmDialogStyle);
        setContentView(layoutResId);
        // Gravity is set on the dialog's own window after the content view. Callers can find the
        // layout's views with findViewById as soon as the constructor returns.
        getWindow().setGravity(Gravity.CENTER);
    }
}
