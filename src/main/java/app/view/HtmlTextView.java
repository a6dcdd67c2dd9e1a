/*
 * Single callback delivering a CommHtmlTextBean to a view as a typed Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.CommHtmlTextBean;
import com.selverex.base.response.Response;

public interface HtmlTextView extends BaseView {
    void onHtmlTextLoaded(Response<CommHtmlTextBean> response);
}
