package app.ui.widgets;

import com.selverex.base.widget.LoadLayout;

/**
 * Both methods ignore the listener and do nothing.
 */
public final class LoadLayoutHelper {

    public static void applyRetryState(LoadLayout.OnOperateClickListener listener) {
        // No retry state is applied.
    }


    public static void applyLoadState(LoadLayout.OnOperateClickListener listener){
        // No load state is applied.
    }

}
