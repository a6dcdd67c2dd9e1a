/*
 * Single callback delivering a list of appraisers as a typed Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.AppraiserBean;
import com.selverex.base.response.Response;

import java.util.List;

public interface AppraiserListView extends BaseView {
    void onAppraisersLoaded(Response<List<AppraiserBean>> response);
}
