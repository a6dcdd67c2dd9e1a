/*
 * View callback receiving the appraiser blacklist result and a separate string-valued result, each
 * wrapped in Response.
 */
package app.view;

import app.base.callback.BaseView;

import com.selverex.base.bean.AppraiserBlackListBean;
import com.selverex.base.response.Response;

public interface AppraiserBlackListCallback extends BaseView {
    void onBlackListLoaded(Response<AppraiserBlackListBean> response);

    void onStringLoaded(Response<String> response);
}
