package app.ui.widgets;

import com.selverex.base.widget.LoadLayout;

/**
 * Every method ignores the listener and does nothing.
 */
public final class LoadLayoutHelper {

    public static void applyRetryState(LoadLayout.OnOperateClickListener listener) {
        // No retry state is applied.
    }


    public static void applyLoadState(LoadLayout.OnOperateClickListener listener){
        // No load state is applied.
    }

    public static void handleOperateClick(LoadLayout.OnOperateClickListener listener){
        // No operate action is applied.
    }

}
