/*
 * An Rx subscriber that collects the checked rows emitted by deleteSelected. It fills two parallel
 * lists: the message beans and their message ids. On completion it shows the fragment's shared
 * confirmation dialog if any rows were collected; otherwise it shows a tip. The cancel and confirm
 * listeners keep a reference to this callback and read its fragment and lists through these public
 * fields.
 */
package app.appraisal.fragment;

import android.view.View;
import android.widget.TextView;

import com.selverex.base.bean.CommentMessageBean;
import com.xcy.zj.R;

import app.util.ToastUtil;
import app.ui.widgets.ConfirmDialog;

import java.util.List;

import rx.Subscriber;

public class DeleteConfirmCallback extends Subscriber<CommentMessageBean> {
    public final CommentMessageFragment fragment;
    public final List messages;
    public final List messageIds;

    public DeleteConfirmCallback(CommentMessageFragment fragment, List messages, List messageIds) {
        super();
        this.fragment = fragment;
        this.messages = messages;
        this.messageIds = messageIds;
    }

    public void onCompleted() {
        if (messages.size() > 0) {
            // The dialog is built once and kept on the fragment, so later calls reuse it. Its
            // confirm listener is set on each call, so it sends this callback's lists.
            if (fragment.confirmDialog == null) {
                fragment.confirmDialog = new ConfirmDialog(fragment.getSafeActivity(), R.layout.layout_confirm_dialog);
                fragment.confirmDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
                TextView textView = fragment.confirmDialog.findViewById(R.id.confirm_dialog_content);
                textView.setText(R.string.message_delete_dialog_content);
                // The cancel listener is attached only when the dialog is built. It only dismisses
                // the dialog, so keeping the first callback it was given does no harm.
                fragment.confirmDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(new CancelClickListener(this));
            }
            fragment.confirmDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(new ConfirmClickListener(this));
            fragment.confirmDialog.show();
            return;
        }
        // With nothing checked, the user sees a tip and no dialog opens.
        ToastUtil.show(fragment.getSafeActivity(), R.string.message_delete_tips);
    }

    public void onError(Throwable th) {
    }

    public void onNext(CommentMessageBean commentMessageBean) {
        // Both lists grow together, so each index refers to the same row in both.
        messages.add(commentMessageBean);
        messageIds.add(commentMessageBean.getMessageId());
    }
}
