/*
 * Builds a vertical layout with a toolbar on top and a content layout beneath, both filling the
 * parent, for a screen to use as its root view.
 */
package app.ui.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.xcy.zj.R;

public class ToolbarContainer {
    public LinearLayout rootLayout;
    public Toolbar toolbar;

    public ToolbarContainer(Context context, int layoutId) {
        // Uses the default toolbar layout, which must contain a view with id toolbar.
        inflateLayout(context, R.layout.toolbar_layout, layoutId);
    }

    public ToolbarContainer(Context context, int toolbarLayoutId, int contentLayoutId) {
        inflateLayout(context, toolbarLayoutId, contentLayoutId);
    }

    private void inflateLayout(Context context, int toolbarLayoutId, int contentLayoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootLayout = new LinearLayout(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(lp);
        // Inflating with rootLayout as parent attaches the toolbar layout and returns rootLayout,
        // so the toolbar is looked up inside it; being added first, it sits above the content.
        toolbar = (Toolbar) inflater.inflate(toolbarLayoutId, rootLayout).findViewById(R.id.toolbar);
        // Inflated without a parent, so the content's own root layout params are dropped and
        // replaced by the fill-parent ones below.
        View root = inflater.inflate(contentLayoutId, null);
        rootLayout.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
