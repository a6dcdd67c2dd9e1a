/*
 * Single callback delivering a version check result as a typed Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.CheckVersionBean;
import com.selverex.base.response.Response;

public interface VersionCheckView extends BaseView {
    void onVersionChecked(Response<CheckVersionBean> response);
}
