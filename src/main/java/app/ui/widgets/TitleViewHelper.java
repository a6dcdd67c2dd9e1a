/*
 * Holds one static method that ignores its listener and view and does nothing.
 */
package app.ui.widgets;

import android.view.View;

import com.selverex.base.widget.CustomTitleView;

public final class TitleViewHelper {

    public static void applyTitleStyle(CustomTitleView.OnCustomTitleClickListener listener, View titleView) {
        // No title styling is applied.
    }
}
