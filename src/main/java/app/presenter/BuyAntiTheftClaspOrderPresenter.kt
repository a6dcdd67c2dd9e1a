/*
 * Sends each clasp sale order request through BuyClaspOrderApi, or through CommentActionApi for
 * the revoke reasons, with a fixed server path and the caller's params. Each method returns
 * whatever the model call returns. It hands the model a callback built by the shared callback
 * helper, whose lambda forwards the result to one view method and skips it when the view is null.
 */
package app.presenter

import app.api.params.ReportCommentParams
import app.api.params.SaleOrderParams
import app.base.BasePresenter
import app.base.callback
import app.model.BuyClaspOrderApi
import app.model.CommentActionApi
import app.view.BuyClaspOrderCallback

/**
 * Replacement for the missing presenter of the clasp sale orders: the list by type, the detail, cancel,
 * revoke with a reason, confirm receipt, the revoke reasons and the cancel records. Each result goes to
 * the view callback of the same name; a failure hides the loader and shows the error.
 */
class BuyAntiTheftClaspOrderPresenter(baseView: BuyClaspOrderCallback?) : BasePresenter<BuyClaspOrderCallback?>(baseView) {

    private val model = BuyClaspOrderApi()

    private val reasonModel = CommentActionApi()

    fun getBuyClaspOrderList(params: SaleOrderParams) =
        model.getOrderList("/context/st_sale_order/list.out", params, callback { view?.onOrderListLoaded(it) })

    fun getOrderDetail(params: SaleOrderParams) =
        model.getOrderDetail("/context/st_sale_order/find.out", params, callback { view?.onOrderDetailLoaded(it) })

    /** Removes an unpaid order. */
    fun cancelOrder(params: SaleOrderParams) =
        model.cancelOrder("/context/st_sale_order/cancel.out", params, callback { view?.onOrderActionSuccess(it) })

    /** Asks to cancel a paid order, with the reason in the params. */
    fun revokeOrder(params: SaleOrderParams) =
        model.revokeOrder("/context/st_sale_order/revoke.out", params, callback { view?.onOrderCancelled(it) })

    /**
     * A confirmed receipt reaches the view through onPayActionSuccess. A cancel uses
     * onOrderActionSuccess and a revoke uses onOrderCancelled.
     */
    fun confirmReceipt(params: SaleOrderParams) =
        model.receiveOrder("/context/st_sale_order/receipt.out", params, callback { view?.onPayActionSuccess(it) })

    /**
     * Uses the same reasons path and model call as CommentPresenter.getReasonList.
     */
    fun getRevokeReasonList(params: ReportCommentParams) =
        reasonModel.getCancelOrReportReasons("/appraise/tag/user_list.out", params, callback { view?.onCancelReasonsLoaded(it) })

    /**
     * Reads the revoke records of an order, not the reason tags. Its view method,
     * onCancelReasonListLoaded, is a different method from onCancelReasonsLoaded above.
     */
    fun getBuyClaspOrderCancelReasonList(params: SaleOrderParams) =
        model.getCancelReasons("/context/st_sale_order/revoke_record.out", params, callback { view?.onCancelReasonListLoaded(it) })
}
