/*
 * View callback for cancellation: it receives the reason list, and the string results of
 * cancelling online and offline orders arrive through separate methods.
 */
package app.view;

import app.base.callback.BaseView;

import com.selverex.base.bean.CancelOrReportReasonList;
import com.selverex.base.response.Response;

import java.util.List;

public interface CancelReasonCallback extends BaseView {
    void onOnlineOrderCancelled(Response<String> response);

    void onReasonListLoaded(Response<List<CancelOrReportReasonList>> response);

    void onOfflineOrderCancelled(Response<String> response);
}
