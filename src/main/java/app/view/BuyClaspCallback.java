/*
 * View callback with a single method that receives the buy-clasp result wrapped in Response.
 */
package app.view;

import app.base.callback.BaseView;

import com.selverex.base.bean.BuyClaspBean;
import com.selverex.base.response.Response;

public interface BuyClaspCallback extends BaseView {
    void onBuyClaspLoaded(Response<BuyClaspBean> response);
}
