/*
 * Callbacks delivering pages of online and offline appraisal orders, a String result and a refresh
 * signal to a view.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.PagerAppraisalOfflineOrderBean;
import com.selverex.base.bean.PagerAppraisalOnlineOrderBean;
import com.selverex.base.response.Response;

public interface AppraisalOrdersView extends BaseView {
    void onOnlineOrdersLoaded(Response<PagerAppraisalOnlineOrderBean> response);

    void onStringResult(Response<String> response);

    void onOfflineOrdersLoaded(Response<PagerAppraisalOfflineOrderBean> response);

    /**
     * Takes no arguments, so it carries no result data.
     */
    void onRefreshed();
}
