/*
 * View callback for buy-clasp orders, covering the list, detail, cancellation, cancel reasons,
 * payment and order actions. Every method is a default that passes itself and the response to the
 * static method of the same name in BuyClaspOrderCallbacks, so an implementer compiles without
 * overriding anything. An override replaces that forwarding unless it calls the helper itself.
 */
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
 * CancelOrReportReasonList. Each screen overrides the ones it asks for.
 */
public interface BuyClaspOrderCallback extends BaseView {

    default void onOrderListLoaded(Response<List<BuyClaspOrderBean>> response) {
        BuyClaspOrderCallbacks.onOrderListLoaded(this, response);
    }

    /**
     * Responses typed Void, used for cancel, pay and order actions, carry only the outcome and no
     * payload.
     */
    default void onOrderCancelled(Response<Void> response) {
        BuyClaspOrderCallbacks.onOrderCancelled(this, response);
    }

    default void onOrderDetailLoaded(Response<BuyClaspOrderDetailBean> response) {
        BuyClaspOrderCallbacks.onOrderDetailLoaded(this, response);
    }

    default void onCancelReasonListLoaded(Response<List<BuyClaspCancelReasonBean>> response) {
        BuyClaspOrderCallbacks.onCancelReasonListLoaded(this, response);
    }

    default void onCancelReasonsLoaded(Response<List<CancelOrReportReasonList>> response) {
        BuyClaspOrderCallbacks.onCancelReasonsLoaded(this, response);
    }

    default void onPayActionSuccess(Response<Void> response) {
        BuyClaspOrderCallbacks.onPayActionSuccess(this, response);
    }

    default void onOrderActionSuccess(Response<Void> response) {
        BuyClaspOrderCallbacks.onOrderActionSuccess(this, response);
    }

}
