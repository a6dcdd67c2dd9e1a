/*
 * Single callback delivering one page of online appraisal orders as a
 * PagerAppraisalOnlineOrderBean Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.PagerAppraisalOnlineOrderBean;
import com.selverex.base.response.Response;

public interface AppraisalOnlineOrderView extends BaseView {
    void onOnlineOrdersLoaded(Response<PagerAppraisalOnlineOrderBean> response);
}
