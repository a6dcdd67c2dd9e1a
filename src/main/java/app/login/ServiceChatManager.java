package app.login;

import android.app.Activity;
import android.content.Context;

import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.selverex.base.bean.UserInfoBean;
import com.xcy.zj.R;

import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer-service chat (missing from the first commit, written from its callers). The Qiyu SDK is
 * a stand-in here without a chat screen or message count: the chat reports itself unavailable and
 * the unread count stays 0, so the listeners are kept but never called.
 */
public class ServiceChatManager {

    public static ServiceChatManager instance;
    public List<UnreadCountChangeListener> unreadListeners = new ArrayList<>();
    public UserInfoBean userInfo;

    public static synchronized ServiceChatManager getInstance() {
        if (instance == null) {
            instance = new ServiceChatManager();
        }
        return instance;
    }

    /**
     * add true registers the listener, false removes it.
     */
    public void addUnreadCountListener(UnreadCountChangeListener listener, boolean add) {
        if (add) {
            unreadListeners.add(listener);
        } else {
            unreadListeners.remove(listener);
        }
    }

    /**
     * title names the entry the chat was opened from.
     */
    public void openServiceActivity(Activity activity, String title) {
        ToastUtil.showRes(activity, R.string.customer_service_unavailable);
    }

    /**
     * The signed-in user the chat identifies; null after logout.
     */
    public void setUserInfo(Context context, UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
