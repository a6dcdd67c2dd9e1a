package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.FileTokenBean;
import com.selverex.base.bean.UserInfoBean;
import com.selverex.base.response.Response;

/**
 * Profile load, nickname change and file token come back as separate callbacks.
 */
public interface UserInfoView extends BaseView {

    //个人信息获取
    void onUserInfoLoaded(Response<UserInfoBean> response);

    /**
     * Receives the nickname change result as a String response.
     */
    void onNicknameChanged(Response<String> response);

    void onFileTokenLoaded(Response<FileTokenBean> response);
}
