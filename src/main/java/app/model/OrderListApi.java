/*
 * Order-progress actions: submitting an appraisal result as imperfection tags, transferring an
 * order and reading the status-update list. Each method builds a call through getApi() and passes
 * it with the callback to the inherited request.
 */
package app.model;

import com.selverex.base.bean.OnlineOrderDetailBean;
import com.selverex.base.response.Response;

import app.api.params.ImperfectTagsParams;
import app.api.params.MaintainProcessParams;
import app.api.params.ReceiveAppraiserParams;
import app.base.callback.HttpCallback;
import app.http.HttpRequester;

import java.util.List;

public class OrderListApi extends HttpRequester {

    /**
     * The appraisal result is sent as ImperfectTagsParams, and the reply is a String payload.
     */
    public void submitAppraisalResult(String url, ImperfectTagsParams params, HttpCallback<Response<String>> callback) {
        request(getApi().submitImperfectTags(url, params), callback);
    }
    /**
     * Void response; the callback only learns whether the transfer succeeded.
     */
    public void transferOrder(String url, ReceiveAppraiserParams params, HttpCallback<Response<Void>> callback){
        request(getApi().receiveAppraiser(url, params), callback);
    }
    /** 订单状态更新列表 */
    public void getOrderList(String url, MaintainProcessParams params, HttpCallback<Response<List<OnlineOrderDetailBean>>> callback) {
        request(getApi().getOrderProcess(url, params), callback);
    }
}
