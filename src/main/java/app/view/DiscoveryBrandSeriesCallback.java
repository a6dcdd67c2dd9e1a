/*
 * View callback receiving the brand list and the series list as two independent Response results.
 */
package app.view;

import app.base.callback.BaseView;

import com.selverex.base.bean.DiscoveryBrandListBean;
import com.selverex.base.bean.DiscoverySeriesListBean;
import com.selverex.base.response.Response;

public interface DiscoveryBrandSeriesCallback extends BaseView {
    void onBrandListLoaded(Response<DiscoveryBrandListBean> response);

    void onSeriesListLoaded(Response<DiscoverySeriesListBean> response);
}
