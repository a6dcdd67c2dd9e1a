package com.selverex.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.config.AppResources.ColorResources;
import app.config.AppResources.DrawableResources;
import app.config.AppResources.IdResources;
import app.config.AppResources.LayoutResources;
import app.config.AppResources.StringResources;
import app.config.AppResources.StyleableResources;

/**
 * Title bar with back, title and right-side operate controls, configured from XML attributes.
 */
public class CustomTitleView extends LinearLayout implements View.OnClickListener {

    /**
     * 返回文字描述资源id
     */
    public int backTextRes;
    /**
     * 操作文字描述资源id
     */
    public int operateTextRes;
    /**
     * 返回图片资源id
     */
    public int backImageRes;
    /**
     * 操作图片资源id
     */
    public int operateImageRes;
    /**
     * 左侧操作图片资源id
     */
    public int operateLeftImageRes;
    /**
     * 背景色
     */
    public int titleBackgroundRes;
    /**
     * 标题字体颜色
     */
    public int titleColorRes;
    /**
     * 标题文字描述资源id
     */
    public int titleTextRes;
    /**
     * 左侧返回图片
     */
    public ImageView backImage;
    /**
     * 左侧返回文字
     */
    public TextView backText;
    /**
     * 标题
     */
    public TextView titleText;
    /**
     * 右侧右侧图片
     */
    public ImageView operateImage;
    /**
     * 右侧左侧图片
     */
    public ImageView operateLeftImage;
    /**
     * 右侧文字
     */
    public TextView operateText;

    public boolean showBackImage;
    public boolean showBackText;
    public boolean showOperateImage;
    public boolean showOperateLeftImage;
    public boolean showOperateText;
    public boolean showLine;

    /**
     * context
     */
    public Context context;
    /**
     * 点击监听器
     */
    public OnCustomTitleClickListener clickListener;

    /**
     * No attributes are read here, so every resource id is 0 and every show flag false when the
     * layout is set up.
     */
    public CustomTitleView(Context context) {
        super(context);
        initView(context);
    }

    public CustomTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableResources.CustomTitleView);

        titleTextRes = ta.getResourceId(StyleableResources.CustomTitleView_title_text, StringResources.title_view_default_title);
        operateTextRes = ta.getResourceId(StyleableResources.CustomTitleView_operate_text, StringResources.title_view_string_operate);
        backTextRes = ta.getResourceId(StyleableResources.CustomTitleView_back_text, StringResources.title_view_string_back);
        operateImageRes = ta.getResourceId(StyleableResources.CustomTitleView_operate_background, DrawableResources.ic_setting);
        operateLeftImageRes = ta.getResourceId(StyleableResources.CustomTitleView_operate_left_background, DrawableResources.ic_setting);
        titleBackgroundRes = ta.getResourceId(StyleableResources.CustomTitleView_titleBackground, ColorResources.color_FFFFFF);
        titleColorRes = ta.getResourceId(StyleableResources.CustomTitleView_title_color, ColorResources.color_000000);
        showBackImage = ta.getBoolean(StyleableResources.CustomTitleView_show_image_back, true);
        showBackText = ta.getBoolean(StyleableResources.CustomTitleView_show_text_back, false);
        showOperateImage = ta.getBoolean(StyleableResources.CustomTitleView_show_image_operate, false);
        showOperateLeftImage = ta.getBoolean(StyleableResources.CustomTitleView_show_image_operate_left, false);
        showOperateText = ta.getBoolean(StyleableResources.CustomTitleView_show_text_operate, false);
        showLine = ta.getBoolean(StyleableResources.CustomTitleView_show_line, false);
        backImageRes = ta.getResourceId(StyleableResources.CustomTitleView_back_image, DrawableResources.ic_black_back);

        ta.recycle();

        // initView reads the fields set above, so the attributes must be read first.
        initView(context);
        // Only this constructor attaches the click handler to the child views.
        bindClickListeners();
    }

    public CustomTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The inflated layout must contain every id looked up below, since the lookups are used
     * without null checks.
     */
    private void initView(Context context) {
        // context
        this.context = context;
        // 加载布局文件
        LayoutInflater.from(context).inflate(LayoutResources.layout_custom_title, this);
        titleText = findViewById(IdResources.tv_title_title);
        backImage = findViewById(IdResources.img_title_back);
        backText = findViewById(IdResources.txt_title_back);
        operateImage = findViewById(IdResources.img_title_operator);
        operateLeftImage = findViewById(IdResources.img_title_left_operator);
        operateText = findViewById(IdResources.txt_title_operator);

        RelativeLayout parent = findViewById(IdResources.title_parent);
        View line = findViewById(IdResources.custom_title_view_divider);
        // 设置背景
        parent.setBackgroundResource(titleBackgroundRes);

        // 根据用户配置设置界面
        if (showBackText) {
            backText.setVisibility(VISIBLE);
            backText.setText(backTextRes);
        } else {
            backText.setVisibility(GONE);
        }
        if (showBackImage) {
            backImage.setVisibility(VISIBLE);
            backImage.setImageResource(backImageRes);
        } else {
            backImage.setVisibility(GONE);
        }
        if (showOperateImage) {
            operateImage.setVisibility(VISIBLE);
            operateImage.setImageResource(operateImageRes);
        } else {
            operateImage.setVisibility(GONE);
        }
        if (showOperateLeftImage) {
            operateLeftImage.setVisibility(VISIBLE);
            operateLeftImage.setImageResource(operateLeftImageRes);
        } else {
            operateLeftImage.setVisibility(GONE);
        }
        if (showOperateText) {
            operateText.setVisibility(VISIBLE);
            operateText.setText(operateTextRes);
        } else {
            operateText.setVisibility(GONE);
        }

        if (showLine) {
            line.setVisibility(VISIBLE);
        } else {
            line.setVisibility(GONE);
        }

        // 标题
        titleText.setText(titleTextRes);
        // titleColorRes is a colour resource id, resolved through ContextCompat.
        titleText.setTextColor(ContextCompat.getColor(context, titleColorRes));
    }

    /**
     * Routes all five controls to onClick.
     */
    private void bindClickListeners() {
        backText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        operateText.setOnClickListener(this);
        operateImage.setOnClickListener(this);
        operateLeftImage.setOnClickListener(this);
    }

    /**
     * 隐藏返回控件
     */
    public void hideBack() {
        backText.setVisibility(GONE);
        backImage.setVisibility(GONE);
    }

    /**
     * 隐藏左侧操作图片
     */
    public void hideOperateLeftImage() {
        operateLeftImage.setVisibility(GONE);
    }

    /**
     * 隐藏操作控件
     */
    public void hideOperate() {
        operateImage.setVisibility(GONE);
        operateText.setVisibility(GONE);
    }

    /**
     * 显示左侧操作图片
     */
    public void showOperateLeftImage() {
        operateLeftImage.setVisibility(VISIBLE);
    }

    /**
     * 显示操作控件
     */
    public void showOperate() {
        operateImage.setVisibility(VISIBLE);
        operateText.setVisibility(VISIBLE);
    }


    /**
     * 回调每个view 在不同的状态,执行对应的操作
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Without a listener, back closes the screen, which requires the context to be an
        // Activity.
        if (id == IdResources.txt_title_back || id == IdResources.img_title_back) {
            if (clickListener != null) {
                clickListener.onBackClick(view);
            } else {
                ((Activity) context).finish();
            }
        } else if (id == IdResources.txt_title_operator || id == IdResources.img_title_operator) {
            if (clickListener != null) {
                clickListener.onOperateClick(view);
            }
        } else {
            if (clickListener != null) {
                clickListener.onOperateLeftClick(view);
            }
        }
    }

    /**
     * 返回,右侧,左侧按钮监听接口
     */
    public interface OnCustomTitleClickListener {

        /**
         * 返回按钮点击
         */
        void onBackClick(View view);

        /**
         * 操作按钮点击
         */
        void onOperateClick(View view);

        /**
         * 左侧的操作按钮点击
         */
        void onOperateLeftClick(View view);
    }

    /**
     * A null listener restores the default back behaviour and drops operate callbacks.
     */
    public void setOnCustomTitleClickListener(OnCustomTitleClickListener listener) {
        this.clickListener = listener;
    }


    /**
     * 设置点击监听器
     * @param onClickListener
     */
    public void setOnOperatorClick(OnClickListener onClickListener) {
        operateImage.setOnClickListener(onClickListener);
        operateLeftImage.setOnClickListener(onClickListener);
        operateText.setOnClickListener(onClickListener);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(Spanned title) {
        titleText.setText(title);
    }

    /**
     * 设置标题
     *
     * @param resId
     */
    public void setTitle(int resId) {
        titleText.setText(resId);
    }


    /**
     * 设置操作按钮文字
     *
     * @param title
     */
    public void setmOperateString(String title) {
        operateText.setText(title);
    }

    /**
     * 设置返回按钮文字
     *
     * @param title
     */
    public void setmBackString(int title) {
        backTextRes = title;
        backText.setVisibility(VISIBLE);
        backText.setText(title);
    }

    /**
     * 设置操作按钮背景
     *
     * @param bgColor
     */
    public void setOperatorBackground(int bgColor) {
        operateImage.setImageResource(bgColor);
    }


}
