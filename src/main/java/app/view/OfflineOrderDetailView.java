/*
 * Callbacks delivering an offline order's detail plus two separate String replies, one for saving
 * and one for a result.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.OfflineOrderDetailBean;
import com.selverex.base.response.Response;

public interface OfflineOrderDetailView extends BaseView {
    void onOfflineOrderDetailLoaded(Response<OfflineOrderDetailBean> response);

    void onOfflineOrderSaved(Response<String> response);

    void onOfflineOrderResult(Response<String> response);
}
