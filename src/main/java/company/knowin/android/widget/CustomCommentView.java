/*
 * Comment bar made of an input text, a comment count and a send button, inflated from a layout
 * into this LinearLayout. Taps on all three go to a single OnCustomCommentClickListener. The XML
 * flag read by readAttributes decides whether send or count is visible at first, so it must run
 * before initView, which reads showSend. Public setters change visibility, hints and text
 * afterwards. Send taps pass through ClickThrottle before they reach the listener.
 */
package company.knowin.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.xcy.zj.R;

import app.login.ClickThrottle;

/**
 * 描述:自定义评论View
 */
public class CustomCommentView extends LinearLayout implements View.OnClickListener {

    /**
     * Stored in initView and used by setCommentCountText to format large counts.
     */
    private Context context;
    /**
     * Stays false when the view is built from code, because the one-argument constructor reads no
     * attributes; the count is then shown instead of send.
     */
    private boolean showSend;
    private TextView inputTv;
    private TextView countTv;
    private TextView sendTv;
    private OnCustomCommentClickListener listener;

    public interface OnCustomCommentClickListener {
        void onInputClick(View v);

        void onCountClick(View v);

        /**
         * A default no-op, so listeners that never show the send button need only handle input and
         * count taps.
         */
        default void onSendClick(View v) {}
    }


    public CustomCommentView(Context context) {
        super(context);
        initView(context);
    }


    public CustomCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Reads the attributes before initView so that showSend is set when the visibilities are
        // chosen.
        readAttributes(attrs);
        initView(context);
    }


    public CustomCommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout's children directly to this view.
        inflater.inflate(R.layout.custom_comment_layout, this);

        //评论输入框
        inputTv = findViewById(R.id.input_comment_tv);

        //评论数量显示
        countTv = findViewById(R.id.comment_count_tv);

        //评论发布按钮
        sendTv = findViewById(R.id.comment_send_tv);

        inputTv.setOnClickListener(this);
        countTv.setOnClickListener(this);
        sendTv.setOnClickListener(this);

        if (showSend) {
            sendTv.setVisibility(VISIBLE);
            countTv.setVisibility(GONE);
        } else {
            sendTv.setVisibility(GONE);
            countTv.setVisibility(VISIBLE);
        }

    }


    private void readAttributes(@Nullable AttributeSet attrs) {
        TypedArray a = getContext()
                .obtainStyledAttributes(attrs, R.styleable.CustomCommentView);
        // Reads index 0 of the styleable, false when the attribute is absent. The TypedArray is
        // recycled right after.
        showSend = a.getBoolean(0, false);
        a.recycle();
    }


    public void setSendCommentViewVisibility(int visibility) {
        sendTv.setVisibility(visibility);
    }


    public void setCommentCountViewVisibility(int visibility) {
        countTv.setVisibility(visibility);
    }


    public void setCommentCountText(long count) {
        // Counts above 9999 go through a formatted resource string, e.g. 12 000 is passed as its
        // argument, while 9999 is shown as "9999".
        if (count > 9999) {
            countTv.setText(context.getString(R.string.work_bench_more_add, count));
        } else {
            countTv.setText(String.valueOf(count));
        }
    }


    public void setInputHintText(int res) {
        inputTv.setHint(res);
    }

    public void setInputHintText(String res) {
        inputTv.setHint(res);
    }


    public String getCommentContentText() {
        return inputTv.getText().toString();
    }


    public void setCommentContentText(String text) {
        inputTv.setText(text);
    }

    /**
     * Behaves the same as setCommentContentText.
     */
    public void setInputText(String text) {
        inputTv.setText(text);
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id. Without a listener, taps are ignored.
        switch (v.getId()) {
            case R.id.input_comment_tv:
                if (listener != null) {
                    listener.onInputClick(v);
                }
                break;

            case R.id.comment_count_tv:
                if (listener != null) {
                    listener.onCountClick(v);
                }
                break;

            case R.id.comment_send_tv:
                // Rapid repeated send taps are dropped here, so the listener can't see duplicate
                // sends the throttle rejects.
                if (ClickThrottle.isClickAllowed()) {
                    if (listener != null) {
                        listener.onSendClick(v);
                    }
                }
                break;
        }
    }


    public void setOnCustomCommentClickListener(OnCustomCommentClickListener listener) {
        this.listener = listener;
    }
}
