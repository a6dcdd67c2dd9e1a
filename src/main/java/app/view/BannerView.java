/*
 * Single callback delivering a list of banners to a view as a typed Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.BannerBean;
import com.selverex.base.response.Response;

import java.util.List;

public interface BannerView extends BaseView {
    void onBannersLoaded(Response<List<BannerBean>> response);
}
