/*
 * Callbacks delivering an order count, an appraiser list, banners and HaveBuyClaspBean data to a
 * view, each as a typed Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.AppraisalOrderCountBean;
import com.selverex.base.bean.AppraiserBean;
import com.selverex.base.bean.BannerBean;
import com.selverex.base.bean.HaveBuyClaspBean;
import com.selverex.base.response.Response;

import java.util.List;

public interface AppraisalHomeView extends BaseView {
    //订单数量
    void onOrderCountLoaded(Response<AppraisalOrderCountBean> response);

    //鉴定师列表
    void onAppraisersLoaded(Response<List<AppraiserBean>> response);

    void onBannersLoaded(Response<List<BannerBean>> response);

    /**
     * Same signature as HaveBuyClaspView.onHaveBuyClaspLoaded, so one method can satisfy both
     * interfaces.
     */
    void onHaveBuyClaspLoaded(Response<HaveBuyClaspBean> response);
}
