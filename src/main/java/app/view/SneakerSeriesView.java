/*
 * Single callback delivering one page of sneaker series as a typed Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.PagerSneakerSeriesBean;
import com.selverex.base.response.Response;

public interface SneakerSeriesView extends BaseView {

    void onSeriesLoaded(Response<PagerSneakerSeriesBean> response);
}
