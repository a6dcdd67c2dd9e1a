package app.view;

import app.base.callback.BaseView;

import com.selverex.base.bean.BuyClaspCancelReasonBean;
import com.selverex.base.bean.BuyClaspOrderBean;
import com.selverex.base.bean.BuyClaspOrderDetailBean;
import com.selverex.base.bean.CancelOrReportReasonList;
import com.selverex.base.response.Response;

import java.util.List;

/**
 * Has two cancel reason callbacks with different element types: BuyClaspCancelReasonBean and
 * CancelOrReportReasonList.
 */
public interface BuyClaspOrderCallback extends BaseView {

    void onOrderListLoaded(Response<List<BuyClaspOrderBean>> response);

    void onOrderCancelled(Response<Void> response);

    void onOrderDetailLoaded(Response<BuyClaspOrderDetailBean> response);

    /**
     * Element type is BuyClaspCancelReasonBean, unlike onCancelReasonsLoaded.
     */
    void onCancelReasonListLoaded(Response<List<BuyClaspCancelReasonBean>> response);

    void onCancelReasonsLoaded(Response<List<CancelOrReportReasonList>> response);

    void onPayActionSuccess(Response<Void> response);

    void onOrderActionSuccess(Response<Void> response);

}
