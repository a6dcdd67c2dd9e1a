/*
 * Single callback delivering a list of SincerityStoreBean entries as a typed Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.SincerityStoreBean;
import com.selverex.base.response.Response;

import java.util.List;

public interface SincerityStoreView extends BaseView {
    void onSincerityStoreLoaded(Response<List<SincerityStoreBean>> response);
}
