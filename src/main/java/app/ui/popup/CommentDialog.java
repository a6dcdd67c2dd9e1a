/*
 * Wraps a bottom input dialog for writing a comment: it counts characters as the user types,
 * rejects blank text on send, and hands the text to a CommentSubmitListener on submit and again,
 * whatever was left in the field, on every dismissal. The dialog and its views are built once in
 * the constructor; dismiss() discards the dialog, after which show() does nothing, while clear()
 * empties the text and closes but keeps the dialog for reuse.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.login.ClickThrottle;
import app.ui.widgets.BottomDialog;
import app.util.ToastUtil;

import com.xcy.zj.R;

public class CommentDialog implements  View.OnClickListener{

    private BottomDialog dialog;
    private Activity activity;
    private EditText contentEdit;
    private String commentText;
    /**
     * -1 means no custom hint; the two-argument constructor sets this before initDialog, so the
     * given resource takes the place of the default comment hint.
     */
    private int hintResId=-1;
    private TextView lengthText;
    private TextView sendText;

    public CommentDialog(Activity activity) {
        this.activity=activity;
        initDialog();
    }
    public CommentDialog(Activity activity, int hintId) {
        this.activity=activity;
        this.hintResId=hintId;
        initDialog();
    }

    private void initDialog() {
        // Only the constructors call this, so the null check builds the dialog once; once
        // dismiss() nulls it, nothing rebuilds it.
        if (dialog==null){
            dialog=new BottomDialog(activity,R.layout.layout_comment_dialog,R.style.inputDialog);

            contentEdit=dialog.findViewById(R.id.comment_content_edt);
            if (hintResId!=-1){
                contentEdit.setHint(hintResId);
            } else {
                contentEdit.setHint(activity.getString(R.string.input_comment_hint));
            }
            lengthText=dialog.findViewById(R.id.count_length_tv);
            sendText=dialog.findViewById(R.id.send_tv);

            contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit, including setText from setCommentText and clear,
                    // putting the current character count into the max_length string.
                    lengthText.setText(activity.getString(R.string.max_length,s.length()));
                }
            });

            sendText.setOnClickListener(this);

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Fires on any dismissal, so clear() reports an empty string, because it
                    // empties the field before closing.
                    if (listener!=null){
                        listener.onDismissed(contentEdit.getText().toString());
                    }
                }
            });
        }
    }
    private CommentSubmitListener listener;

    public void setListener(CommentSubmitListener listener) {
        this.listener = listener;
    }

    public void setCommentText(String text){
        this.commentText=text;
        contentEdit.setText(text);
    }
    public void show(){
        if (dialog!=null&&!dialog.isShowing()){
            // Focus is requested before show() so the input field is already focused when the
            // dialog opens.
            contentEdit.setFocusable(true);
            contentEdit.setFocusableInTouchMode(true);
            contentEdit.requestFocus();
            dialog.show();
        }

    }

    public void setHintResId(int hintResId) {
        this.hintResId = hintResId;
        contentEdit.setHint(hintResId);
    }

    public void dismiss(){
        if (dialog!=null){
            dialog.dismiss();
            dialog=null;
        }
    }

    public void setSendEnabled(boolean isEnable){
        sendText.setEnabled(isEnable);
    }

    public void setHint(String hint){
        this.commentText=hint;
        contentEdit.setHint(hint);
    }

    @Override
    public void onClick(View v) {
        // ClickThrottle gates repeated taps; a rejected tap has no effect at all.
        if (!ClickThrottle.isClickAllowed()){
            return;
        }

        // Whitespace-only input counts as empty, but a valid submission passes the untrimmed text,
        // and the dialog stays open after onSubmit.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())){
            ToastUtil.show(activity,R.string.comment_null_tips);
            return;
        }

        if (listener!=null){
            listener.onSubmit(contentEdit.getText().toString());
        }

    }

    public interface CommentSubmitListener{
        void onSubmit(String text);
        void onDismissed(String text);
    }

    public void clear(){
        if (dialog!=null){
            contentEdit.setText("");
            dialog.dismiss();
        }
    }

}
