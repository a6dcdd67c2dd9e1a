/*
 * Centered loading dialog on a transparent window that shows a GIF, a line of text and a
 * background from a fixed layout. The constructor finds the three views once and starts in the
 * hidden state. showLoading and hideLoading switch the visibility of the GIF and text together
 * with the background drawable; showing or dismissing the dialog itself stays with the caller. The
 * setters write straight to the views found at construction.
 */
package app.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xcy.zj.R;

import pl.droidsonroids.gif.GifImageView;

public class LoadingDialog extends Dialog {

    public GifImageView gifImage;
    public TextView loadingText;
    public LinearLayout loadingBackground;

    /**
     * 设置显示的text
     *
     * @param loadingText 要显示的text
     */
    public void setLoadingText(String loadingText) {
        this.loadingText.setText(loadingText);
    }

    /**
     * 主要用于显示背景色，等系统变量
     *
     * @param loadingBackground 要显示的任意背景色，系统变量
     */
    public void setLoadingBackgroundRes(int loadingBackground) {
        this.loadingBackground.setBackgroundResource(loadingBackground);
    }

    /**
     * 设置显示的text的语言string资源值
     *
     * @param loadingText 要显示的语言文本资源值
     */
    public void setLoadingTextRes(int loadingText) {
        // Takes a string resource id, which the TextView resolves against the current
        // configuration.
        this.loadingText.setText(loadingText);
    }

    /**
     * 设置显示的gif图片资源
     *
     * @param gifRes 要显示的gif的id
     */
    public void setGifRes(int gifRes) {
        this.gifImage.setImageResource(gifRes);
    }

    public LoadingDialog(Context context) {

        this(context, R.style.LoadingDialogStyle);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.layout_loading);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        loadingBackground = ((LinearLayout) findViewById(R.id.loading_gif_bg));
        gifImage = ((GifImageView) findViewById(R.id.loading_gif));
        loadingText = ((TextView) findViewById(R.id.loading_tv));
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);

        // The dialog starts with the GIF and text invisible and a transparent background, so
        // calling show alone displays nothing visible until showLoading runs.
        hideLoading();
    }


    /**
     * 设置显示字体的颜色
     *
     * @param color 颜色值
     */
    public void setLoadingTextColor(int color) {
        this.loadingText.setTextColor(color);
    }

    /**
     * Show the loading view.
     * 显示加载中的view
     */
    public void showLoading() {
        this.gifImage.setVisibility(View.VISIBLE);
        this.loadingText.setVisibility(View.VISIBLE);
        setLoadingBackgroundRes(R.drawable.loading_view_bg);
    }

    /**
     * Hide the loading view.
     * 隐藏gif和内容提示字体
     */
    public void hideLoading() {
        // INVISIBLE rather than GONE keeps the views' space, so the dialog's size stays the same
        // in both states.
        this.gifImage.setVisibility(View.INVISIBLE);
        this.loadingText.setVisibility(View.INVISIBLE);
        setLoadingBackgroundRes(R.drawable.loading_view_transparent_bg);
    }

}
