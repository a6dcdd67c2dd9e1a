/*
 * Hosts a two-page pager of message lists with a title-bar edit button that puts the visible list
 * into a selection mode and then deletes the selection. initView looks up the views, wires the
 * clicks and builds the pager. Tab changes reset the edit state. The edit and cancel buttons drive
 * setEditMode, which updates both buttons and passes the mode to whichever fragment matches
 * currentTab. currentTab and editing are the shared state read by setEditMode, submitCurrent and
 * the tab listener, and the static helpers give outside code access to the same fields.
 */
package company.knowin.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.TabPagerAdapter;
import app.web.BaseActivity;
import app.appraisal.fragment.CommentLikeFragment;
import app.appraisal.fragment.CommentMessageFragment;

import com.google.android.material.tabs.TabLayout;
import com.xcy.zj.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageCommentActivity extends BaseActivity implements View.OnClickListener {

    public TabLayout tabLayout;

    public ViewPager viewPager;

    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public TabPagerAdapter pagerAdapter;
    public CommentMessageFragment commentListFragment;
    public CommentLikeFragment replyListFragment;
    /**
     * Index of the visible page: 0 for the comment list, 1 for the like list. Only the tab
     * listener writes it here, and setEditMode and submitCurrent do nothing for any other value.
     */
    public int currentTab;
    /**
     * True while the selection mode is on; onClick reads it to decide whether the edit button
     * enters that mode or deletes the selection.
     */
    public boolean editing;
    public TextView messageEditTv;
    public TextView messageCancelTv;
    public ImageView imgTitleBack;

    /**
     * These static helpers take the activity as an argument and read or write its fields directly;
     * the setters return the value just assigned.
     */
    public static ViewPager getViewPager(MessageCommentActivity messageCommentActivity) {
        return messageCommentActivity.viewPager;
    }

    public static int getCurrentTab(MessageCommentActivity messageCommentActivity) {
        return messageCommentActivity.currentTab;
    }

    public static List getFragments(MessageCommentActivity messageCommentActivity) {
        return messageCommentActivity.fragments;
    }

    public static TextView getMessageEditTv(MessageCommentActivity messageCommentActivity) {
        return messageCommentActivity.messageEditTv;
    }

    public static TextView getMessageCancelTv(MessageCommentActivity messageCommentActivity) {
        return messageCommentActivity.messageCancelTv;
    }

    /**
     * Reapplies the given edit state to the buttons and the current tab's
     * fragment via setEditMode.
     */
    public static void refreshEditMode(MessageCommentActivity messageCommentActivity, boolean isEdit) {
        messageCommentActivity.setEditMode(isEdit);

    }

    public static boolean isEditing(MessageCommentActivity messageCommentActivity) {
        return messageCommentActivity.editing;
    }

    public static boolean setEditing(MessageCommentActivity messageCommentActivity, boolean isEditing) {
        return messageCommentActivity.editing = isEditing;
    }

    public static int setCurrentTab(MessageCommentActivity messageCommentActivity, int currentTab) {
        return messageCommentActivity.currentTab = currentTab;
    }

    @Override
    public void initView() {

        imgTitleBack = findViewById(R.id.img_title_back);

        messageEditTv = findViewById(R.id.message_edit_tv);
        messageCancelTv = findViewById(R.id.message_cancel_tv);
        tabLayout = findViewById(R.id.comment_message_tab_layout);
        viewPager = findViewById(R.id.mViewPager);

        bindClickListeners();
        setupTabs();
    }

    private void bindClickListeners() {
        imgTitleBack.setOnClickListener(this);
        messageEditTv.setOnClickListener(this);
        messageCancelTv.setOnClickListener(this);
    }

    private void setupTabs() {
        // Titles and fragments go to the adapter as two separate lists in the same order, comment
        // list first, so the string array order is expected to follow the fragment order below.
        String[] mTitles = getResources().getStringArray(R.array.comment_message_types);
        titles.addAll(Arrays.asList(mTitles));

        commentListFragment = CommentMessageFragment.newInstance("", "");
        replyListFragment = CommentLikeFragment.newInstance("", "");

        fragments.add(commentListFragment);
        fragments.add(replyListFragment);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the pager's adapter, so it must run after
        // setAdapter; the extra selection listener is added afterwards.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Jumps to the page without the scroll animation, then records the index before
                // anything below reads currentTab.
                viewPager.setCurrentItem(tab.getPosition(), false);
                currentTab = tab.getPosition();

                // Any selection mode from the previous tab is dropped, so the branch below always
                // applies the non-editing state.
                setEditing(MessageCommentActivity.this, false);

                Fragment fragment = (Fragment) fragments.get(tab.getPosition());
                // On every tab change, the newly selected fragment's onActivityResult is called
                // with request and result code 0 and null data.
                fragment.onActivityResult(0, 0, null);

                // On the like tab (index 1) both buttons are hidden. On the comment tab,
                // refreshEditMode restores the edit label and hides cancel, because editing was
                // just set to false.
                if (getCurrentTab(MessageCommentActivity.this) == 1) {
                    messageEditTv.setVisibility(View.GONE);
                    messageCancelTv.setVisibility(View.GONE);
                } else {
                    refreshEditMode(MessageCommentActivity.this, isEditing(MessageCommentActivity.this));
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // With two pages, a limit of 1 keeps both fragments alive, so the field references used by
        // setEditMode and submitCurrent stay attached.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_message_layout;
    }

    @Override
    public void onClick(View v) {
        // The edit button works in two steps. The first press turns on selection mode and relabels
        // the button; the second press deletes the selection and stays in that mode. Cancel turns
        // the mode off.
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.message_edit_tv:
                if (editing) {
                    submitCurrent();
                } else {
                    setEditMode(true);
                }
                break;
            case R.id.message_cancel_tv:
                setEditMode(false);
                break;
            default:
                break;
        }
    }

    /**
     * Called with true from the edit button and with false from cancel and the tab listener. For
     * example, true on tab 0 shows the delete text plus cancel and calls
     * commentListFragment.setEditMode(true).
     */
    private void setEditMode(boolean editMode) {
        if (editMode) {
            messageEditTv.setVisibility(View.VISIBLE);
            messageEditTv.setText(getText(R.string.message_delete));
            messageCancelTv.setVisibility(View.VISIBLE);
        } else {
            messageEditTv.setVisibility(View.VISIBLE);
            messageEditTv.setText(getText(R.string.message_edt));
            messageCancelTv.setVisibility(View.GONE);
        }
        // Tab 0 gets setEditMode while tab 1 gets setSelectAll with the same flag; the fragments
        // referenced here are the instances created in setupTabs.
        switch (currentTab) {
            case 0:
                commentListFragment.setEditMode(editMode);
                break;
            case 1:
                replyListFragment.setSelectAll(editMode);
                break;
            default:
                break;
        }

        // Stored only after both buttons and the fragment have been updated.
        editing = editMode;
    }

    /**
     * Deletion is handed to the fragment of the current tab; the buttons and the editing flag are
     * left as they are.
     */
    private void submitCurrent() {
        switch (currentTab) {
            case 0:
                commentListFragment.deleteSelected();
                break;
            case 1:
                replyListFragment.deleteSelected();
                break;
            default:
                break;
        }
    }

    /**
     * A null request code starts the screen normally; otherwise the caller receives a result under
     * that code.
     */
    public static void start(Activity activity, Integer requestCode) {

        Intent intent = new Intent(activity, MessageCommentActivity.class);

        if (null == requestCode) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode.intValue());
        }

    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        // White status bar; light mode switches the status bar icons to a dark tint so they stay
        // visible on white.
        com.jaeger.library.StatusBarUtil.setColor(this, androidx.core.content.ContextCompat.getColor(this, R.color.color_FFFFFF));
        com.jaeger.library.StatusBarUtil.setLightMode(this);
    }
}
