/*
 * Single callback delivering HaveBuyClaspBean data to a view as a typed Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.HaveBuyClaspBean;
import com.selverex.base.response.Response;

public interface HaveBuyClaspView extends BaseView {
    void onHaveBuyClaspLoaded(Response<HaveBuyClaspBean> response);
}
