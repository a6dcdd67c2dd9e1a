/*
 * Single callback delivering logistics information list data as a typed Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.LogisticsInforListBean;
import com.selverex.base.response.Response;

public interface LogisticsView extends BaseView {
    void onLogisticsLoaded(Response<LogisticsInforListBean> response);
}
