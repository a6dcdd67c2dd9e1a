/*
 * Shows one list of messages, of the type and title passed in through launch, inside a single
 * fragment, with an edit and delete toggle in the title bar. initView reads the extras, binds the
 * title views and click listeners, then installs a MessageListFragment created for messageType.
 * The edit text does two jobs: outside edit mode a tap enters edit mode, and inside it a tap
 * deletes the checked messages. The cancel text leaves edit mode. editMode mirrors the fragment's
 * mode because only setEditMode changes it.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.FragmentSwitcher;
import app.util.ToastUtil;
import app.web.BaseActivity;
import app.appraisal.fragment.MessageListFragment;

import com.xcy.zj.R;

public class MessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 消息类型
     */
    public int messageType;
    /**
     * 消息标题
     */
    public String messageTitle;
    public static final String KEY_MESSAGE_TYPE = "messageType";
    public static final String KEY_MESSAGE_TITLE = "messageTitle";
    public MessageListFragment messageFragment;
    public FragmentSwitcher fragmentSwitcher;
    public boolean editMode = false;
    public ImageView backButton;
    public TextView titleText, editText, cancelText;

    /**
     * Puts the type and title under the keys readIntentExtras expects. A null requestCode starts
     * the activity normally.
     */
    public static void launch(Activity activity, int type, String title, Integer requestCode) {
        Intent intent = new Intent(activity, MessageActivity.class);
        intent.putExtra(KEY_MESSAGE_TYPE, type);
        intent.putExtra(KEY_MESSAGE_TITLE, title);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The edit text stays visible in both modes and only its label switches, between delete and
     * edit. The cancel text is shown only while editing.
     */
    private void setEditMode(boolean editing) {
        if (editing) {
            editText.setVisibility(View.VISIBLE);
            editText.setText(getText(R.string.message_delete));
            cancelText.setVisibility(View.VISIBLE);
        } else {
            editText.setVisibility(View.VISIBLE);
            editText.setText(getText(R.string.message_edt));
            cancelText.setVisibility(View.GONE);
        }
        messageFragment.setEditMode(editing);
        editMode = editing;
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // Both extras are expected from launch. With no extras at all, a toast is shown and finish
        // is called.
        if (bundle != null) {
            messageType = (int)bundle.get(KEY_MESSAGE_TYPE);
            messageTitle = (String)bundle.get(KEY_MESSAGE_TITLE);
        } else {
            ToastUtil.showToast(this, R.string.common_str_system_error);
            finish();
        }
    }

    private void deleteSelected() {
        messageFragment.deleteCheckedMessages();
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        editText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_layout;
    }

    @Override
    public void initView() {
        readIntentExtras();
        titleText = findViewById(R.id.title_tv);
        titleText.setText(messageTitle);
        backButton = findViewById(R.id.img_title_back);
        editText = findViewById(R.id.message_edit_tv);
        cancelText = findViewById(R.id.message_cancel_tv);
        bindClickListeners();
        fragmentSwitcher = new FragmentSwitcher();
        messageFragment = MessageListFragment.newInstance(messageType);
        fragmentSwitcher.switchFragment(this, messageFragment, R.id.mFrameLayout, "MESSAGE");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.message_cancel_tv:
                setEditMode(false);
                break;
            case R.id.message_edit_tv:
                // In edit mode the tap deletes the checked messages and stays in edit mode; only
                // cancel leaves it.
                if (editMode) {
                    deleteSelected();
                } else {
                    setEditMode(true);
                }
                break;
        }
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        com.jaeger.library.StatusBarUtil.setColor(this, androidx.core.content.ContextCompat.getColor(this, R.color.color_FFFFFF));
        com.jaeger.library.StatusBarUtil.setLightMode(this);
    }
}
