/*
 * Shared holder for the customer-service chat. The lazily created instance keeps the unread-count
 * listeners and the current user. Both open methods pass a ConsultSource built from the title to
 * Unicorn.openServiceActivity.
 */
package app.login;

import android.app.Activity;
import android.content.Context;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.selverex.base.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer-service chat (missing from the first commit, written from its callers) on the Qiyu SDK,
 * a stand-in here: the chat screen opens with the entry's title and product card; it has no agent,
 * so the unread count stays 0 and the listeners are kept but never called.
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
        // The list allows duplicates: registering twice stores two entries, and removing takes out
        // one occurrence.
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
        // The title serves as both the screen title and the source title; the other two
        // ConsultSource arguments stay null.
        Unicorn.openServiceActivity(activity, title, new ConsultSource(null, title, null));
    }

    /** As openServiceActivity, with the product (an order) the chat is about. */
    public void openServiceWithProduct(Activity activity, String title, ProductDetail product) {
        ConsultSource source = new ConsultSource(null, title, null);
        // The product is attached to the source, so the chat screen receives it together with the
        // title.
        source.productDetail = product;
        Unicorn.openServiceActivity(activity, title, source);
    }

    /**
     * The signed-in user the chat identifies; null after logout.
     */
    public void setUserInfo(Context context, UserInfoBean userInfo) {
        // Only the field changes; context is not used.
        this.userInfo = userInfo;
    }
}
