/*
 * Dialog that inflates a layout and shows it pinned to the bottom of the screen, at full width and
 * with its own enter and exit animation. The two-argument constructor uses a built-in bottom
 * dialog theme.
 */
package app.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.xcy.zj.R;

public class BottomDialog extends Dialog {

    /**
     * Runs from the constructors after super has applied the theme. The decor padding is cleared
     * so that MATCH_PARENT width reaches the screen edges, and the height wraps the inflated
     * content.
     */
    private void configureWindow(Context context, int contentViewLayoutRes) {
        View contentView = LayoutInflater.from(context).inflate(contentViewLayoutRes, null);
        final Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.CustomDialogAnim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setContentView(contentView);
    }

    public BottomDialog(@NonNull Context context, int layoutResId, int themeResId) {
        super(context, themeResId);
        configureWindow(context, layoutResId);
    }

    public BottomDialog(@NonNull Context context, int layoutResId) {
        super(context, R.style.Theme_Light_BottomDialog);
        configureWindow(context, layoutResId);
    }
}
