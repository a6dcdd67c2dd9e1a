/*
 * Base activity that makes the status bar transparent with content drawn behind it, and can do the
 * same for the navigation bar. It also wraps each layout passed to setContentView(int) in a
 * toolbar container whose toolbar becomes the support action bar. Both behaviours depend on public
 * flags read at fixed moments: translucentNavBar during onCreate and toolbarEnabled during
 * setContentView. Subclasses must set these flags before those calls run. The toolbar color comes
 * from PhotoLibrary, which must already be initialized.
 */
package app.photo.core;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.xcy.zj.R;
import app.ui.container.ToolbarContainer;

public class BaseToolbarActivity extends AppCompatActivity {

    public boolean toolbarEnabled = true;
    public boolean translucentNavBar;
    /**
     * Assigned only by setContentView(int) when toolbarEnabled is true; otherwise it stays null.
     */
    public Toolbar toolbar;

    public void setTranslucentNavBar(boolean translucentNavBar) {
        this.translucentNavBar = translucentNavBar;
    }

    public void setToolbarEnabled(boolean toolbarEnabled) {
        this.toolbarEnabled = toolbarEnabled;
    }

    /**
     * Resolves the color resource against this activity's resources. Window.setNavigationBarColor
     * exists only from API 21, so this method must not be called on older versions.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setNavigationBarColor(@ColorRes int colorRes) {
        Window window = getWindow();
        window.setNavigationBarColor(getResources().getColor(colorRes));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Below API 21 all window styling is skipped, because status and navigation bar colors
        // cannot be set there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (translucentNavBar) {
                // Clear the translucent status and navigation flags
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

                // Lay the content out behind the status and navigation bars
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                window.setNavigationBarColor(Color.TRANSPARENT);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Without the hide-navigation layout flag, only the status bar area is overlapped,
                // and the navigation bar keeps its normal inset and color.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }

            window.setStatusBarColor(Color.TRANSPARENT);
            // The transparent bar colors set above take effect only while this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home. It closes this activity rather than
        // navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (toolbarEnabled) {
            ToolbarContainer container = new ToolbarContainer(this, layoutResID);
            toolbar = container.getToolbar();
            // This calls the View overload, so this override does not re-enter itself.
            setContentView(container.getRootLayout());
            toolbar.setTitle(R.string.app_name);
            toolbar.setBackgroundColor(PhotoLibrary.getThemeColor());
            setSupportActionBar(toolbar);

        } else {
            View contentView = View.inflate(this, layoutResID, null);
            setContentView(contentView);
        }
    }
}
