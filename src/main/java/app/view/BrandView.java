/*
 * Single callback delivering one page of brands as a typed Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.PagerBrandBean;
import com.selverex.base.response.Response;

public interface BrandView extends BaseView {
    void onBrandsLoaded(Response<PagerBrandBean> response);
}
