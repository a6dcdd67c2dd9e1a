/*
 * Callback that AuthManager calls on each save of the user info, and with null once the user is
 * cleared.
 */
package lib.common.account;

import com.selverex.base.bean.UserInfoBean;

/**
 * Missing class written from its callers: registered with AuthManager.addObserver and told each
 * time the signed-in user's info is saved or cleared (null after logout).
 */
public abstract class UserInfoObserver {

    public abstract void onUserInfoChanged(UserInfoBean userInfo);
}
