/*
 * Callbacks for user info, a saved profile String and a file token; the two loaded callbacks have
 * default bodies that forward to UserInfoDispatcher, so onProfileSaved is the only one an
 * implementer must write.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.FileTokenBean;
import com.selverex.base.bean.UserInfoBean;
import com.selverex.base.response.Response;

public interface UserInfoView extends BaseView {

    //个人信息获取
    default void onUserInfoLoaded(Response<UserInfoBean> response) {
        UserInfoDispatcher.notifyUserInfo(this, response);
    }

    void onProfileSaved(Response<String> response);

    default void onFileTokenLoaded(Response<FileTokenBean> response) {
        UserInfoDispatcher.notifyFileTokenLoaded(this, response);
    }
}
