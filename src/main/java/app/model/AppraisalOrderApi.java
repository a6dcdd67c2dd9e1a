/*
 * Actions on an existing appraisal order: cancelling with a remark, reading cancel or report
 * reasons, confirming a transfer, blacklisting the ordering user and checking whether the item
 * should move to an offline order. Each method forwards its url and parameters to a call from
 * getApi() and hands that call with the callback to the inherited request.
 */
package app.model;

import com.selverex.base.bean.BlackListIdBean;
import com.selverex.base.bean.CancelOrReportReasonList;
import com.selverex.base.bean.ChangeOfflineAppraisalBean;
import com.selverex.base.response.Response;

import app.api.params.BaseParams;
import app.api.params.ConfirmOrderParams;
import app.api.params.OnlineOrderRemarkRequest;
import app.api.params.OrderedUserRequest;
import app.api.params.OrderGoodsRequest;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

import java.util.List;

public class AppraisalOrderApi extends HttpRequester {

    /** 取消订单 */
    public void cancelOrder(String url, OnlineOrderRemarkRequest params, HttpCallback<Response<String>> callback){
        // Cancellation carries its reason inside OnlineOrderRemarkRequest, and the reply payload
        // is a plain String.
        request(getApi().submitOrderRemark(url, params), callback);
    }
    /** 获取取消或举报理由 */
    public void getCancelReasons(String url, BaseParams params, HttpCallback<Response<List<CancelOrReportReasonList>>> callback){
        request(getApi().getCancelReasons(url, params), callback);
    }

    /** 确认转单 */
    public void confirmTransfer(String url, ConfirmOrderParams params, HttpCallback<Response<String>> callback){
        request(getApi().confirmOrder(url, params), callback);
    }

    /** 将订单用户加入黑名单 */
    public void addToBlackList(String url, OrderedUserRequest params, HttpCallback<Response<BlackListIdBean>> callback){
        // The reply carries a BlackListIdBean rather than a String, unlike the other write actions
        // here.
        request(getApi().getBlackListId(url, params), callback);
    }

    /** 通过产品有没有进行过在线鉴定，提醒改为线下单 */
    public void getChangeOfflineAppraisal(String url, OrderGoodsRequest params, HttpCallback<Response<ChangeOfflineAppraisalBean>> callback){
        request(getApi().changeOrderGoods(url, params), callback);
    }

}
