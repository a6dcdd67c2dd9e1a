/*
 * Title bar built by inflating layout_custom_title into this LinearLayout. The attribute
 * constructor reads resource ids and visibility flags into fields, initView applies them to the
 * inflated back, title, operate and divider views, and bindClickListeners routes the clickable
 * views to onClick. onClick forwards to an OnCustomTitleClickListener, or finishes the hosting
 * Activity on back when none is set. The public setters change single views afterwards without
 * touching the stored flags.
 */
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

import com.xcy.zj.R;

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

    /**
     * These visibility flags are only read in initView, so changing them later has no effect.
     */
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
     * No attributes are read here, so every resource id is 0 and every flag false. initView then
     * hides all optional views and clears the background, and because bindClickListeners is not
     * called, no click reaches onClick.
     */
    public CustomTitleView(Context context) {
        super(context);
        initView(context);
    }

    public CustomTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each getter's second argument is the default used when the XML omits that attribute.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleView, defStyleAttr, 0);

        titleTextRes = ta.getResourceId(R.styleable.CustomTitleView_title_text, R.string.title_view_default_title);
        operateTextRes = ta.getResourceId(R.styleable.CustomTitleView_operate_text, R.string.title_view_string_operate);
        backTextRes = ta.getResourceId(R.styleable.CustomTitleView_back_text, R.string.title_view_string_back);
        operateImageRes = ta.getResourceId(R.styleable.CustomTitleView_operate_background, R.drawable.ic_setting);
        operateLeftImageRes = ta.getResourceId(R.styleable.CustomTitleView_operate_left_background, R.drawable.ic_setting);
        titleBackgroundRes = ta.getResourceId(R.styleable.CustomTitleView_titleBackground, R.color.color_FFFFFF);
        titleColorRes = ta.getResourceId(R.styleable.CustomTitleView_title_color, R.color.color_000000);
        showBackImage = ta.getBoolean(R.styleable.CustomTitleView_show_image_back, true);
        showBackText = ta.getBoolean(R.styleable.CustomTitleView_show_text_back, false);
        showOperateImage = ta.getBoolean(R.styleable.CustomTitleView_show_image_operate, false);
        showOperateLeftImage = ta.getBoolean(R.styleable.CustomTitleView_show_image_operate_left, false);
        showOperateText = ta.getBoolean(R.styleable.CustomTitleView_show_text_operate, false);
        showLine = ta.getBoolean(R.styleable.CustomTitleView_show_line, false);
        backImageRes = ta.getResourceId(R.styleable.CustomTitleView_back_image, R.drawable.ic_black_back);

        ta.recycle();

        // initView must run after the attribute reads because it consumes those fields, and
        // bindClickListeners must run after initView has looked up the views.
        initView(context);
        bindClickListeners();
    }

    private void initView(Context context) {
        // context
        this.context = context;
        // 加载布局文件
        LayoutInflater.from(context).inflate(R.layout.layout_custom_title, this);
        // These lookups succeed only if layout_custom_title defines every one of these ids, and
        // the calls below assume none come back null.
        titleText = findViewById(R.id.tv_title_title);
        backImage = findViewById(R.id.img_title_back);
        backText = findViewById(R.id.txt_title_back);
        operateImage = findViewById(R.id.img_title_operator);
        operateLeftImage = findViewById(R.id.img_title_left_operator);
        operateText = findViewById(R.id.txt_title_operator);

        RelativeLayout parent = findViewById(R.id.title_parent);
        View line = findViewById(R.id.custom_title_view_divider);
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
        if (titleTextRes != 0) {
            titleText.setText(titleTextRes);
        }
        if (titleColorRes != 0) {
            titleText.setTextColor(ContextCompat.getColor(context, titleColorRes));
        }
    }

    /**
     * Five views route to onClick, but the title text does not.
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
        // Only changes visibility. If show_image_operate_left was false, initView never applied
        // its image resource, so the image keeps whatever the inflated layout gave it.
        operateLeftImage.setVisibility(VISIBLE);
    }

    /**
     * 显示操作控件
     */
    public void showOperate() {
        // Shows both the image and the text even when the XML hid one of them, and the same
        // unapplied-resource caveat as showOperateLeftImage holds.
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
        // The two back ids go to onBackClick and the two operator ids go to onOperateClick. Any
        // other id, in practice only the left operate image, goes to onOperateLeftClick.
        int id = view.getId();
        if (id == R.id.txt_title_back || id == R.id.img_title_back) {
            if (clickListener != null) {
                clickListener.onBackClick(view);
            } else {
                ((Activity) context).finish();
            }
        } else if (id == R.id.txt_title_operator || id == R.id.img_title_operator) {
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
        default void onOperateLeftClick(View view) {}
    }

    /**
     * Passing null restores the default back behaviour of finishing the Activity.
     */
    public void setOnCustomTitleClickListener(OnCustomTitleClickListener listener) {
        this.clickListener = listener;
    }


    /**
     * 设置点击监听器
     * @param onClickListener
     */
    public void setOnOperatorClick(OnClickListener onClickListener) {
        // Replaces this view as the listener on all three operate views, so afterwards
        // onOperateClick and onOperateLeftClick no longer fire for them. Back clicks still reach
        // onClick.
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
        // Sets the text but not its visibility, so it stays hidden unless show_text_operate was
        // true or showOperate was called.
        operateText.setText(title);
    }

    /**
     * 设置返回按钮文字
     *
     * @param title
     */
    public void setmBackString(int title) {
        // Unlike setmOperateString, this also forces the back text visible and records the id in
        // backTextRes.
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
        // The argument is passed to setImageResource, so it must be a drawable resource id.
        operateImage.setImageResource(bgColor);
    }


}
