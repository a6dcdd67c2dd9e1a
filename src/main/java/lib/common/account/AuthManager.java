/*
 * Keeps the signed-in session string and the user info in one process-wide instance, and tells
 * registered observers whenever the user info is saved or cleared. Nothing here reads or writes
 * preferences, so the caller must hand the session over with setSession, which notifies no one.
 * The several session getters all return the same field, and the two user getters return the same
 * user info.
 */
package lib.common.account;

import android.content.Context;

import com.selverex.base.bean.UserInfoBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Missing class written from its callers, who name it under 23 packages: the signed-in session and
 * user. Callers keep the session in preferences ("session" through SpUtils) and hand it here with
 * setSession at login and start-up; every request takes it as its first argument, under the getter
 * names below. Observers are told whenever the user info is saved or cleared.
 */
public class AuthManager {

    private static final AuthManager INSTANCE = new AuthManager();

    /**
     * The copy-on-write list lets an observer add or remove itself inside onUserInfoChanged
     * without breaking the loop in notifyObservers.
     */
    public final List<UserInfoObserver> observers = new CopyOnWriteArrayList<>();
    public String session;
    public UserInfoBean userInfo;

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getToken() {
        return session;
    }

    public String getSession() {
        return session;
    }

    public String getSessionId() {
        return session;
    }

    public String getUserSession() {
        return session;
    }

    public String getUserId() {
        return session;
    }

    public String getAccountId() {
        return session;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public UserInfoBean getCurrentUser() {
        return userInfo;
    }

    public void saveUserInfo(Context context, UserInfoBean userInfo) {
        // Only the user changes; the session stays as set.
        this.userInfo = userInfo;
        notifyObservers();
    }

    /**
     * Forgets the session and the user, and tells the observers (with null).
     */
    public void clearUserInfo() {
        session = null;
        userInfo = null;
        notifyObservers();
    }

    public void logout() {
        clearUserInfo();
    }

    public void addObserver(UserInfoObserver observer) {
        // Nothing stops duplicates: an observer added twice is called twice per change, and
        // deleteObserver removes one of the two.
        observers.add(observer);
    }

    public void deleteObserver(UserInfoObserver observer) {
        observers.remove(observer);
    }

    private void notifyObservers() {
        for (UserInfoObserver observer : observers) {
            observer.onUserInfoChanged(userInfo);
        }
    }
}
