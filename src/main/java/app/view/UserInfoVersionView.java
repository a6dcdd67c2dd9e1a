/*
 * Callbacks delivering user info and a version check result, plus a boolean loading toggle that
 * takes no Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.CheckVersionBean;
import com.selverex.base.bean.UserInfoBean;
import com.selverex.base.response.Response;

public interface UserInfoVersionView extends BaseView {
    void onUserInfoLoaded(Response<UserInfoBean> response);

    void onVersionChecked(Response<CheckVersionBean> response);

    void showLoading(boolean show);
}
