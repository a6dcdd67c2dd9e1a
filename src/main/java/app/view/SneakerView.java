/*
 * Callbacks delivering a page of sneakers and a page of clothes, each as its own typed Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.PagerClothesBean;
import com.selverex.base.bean.PagerSneakerBean;
import com.selverex.base.response.Response;

public interface SneakerView extends BaseView {

    void onSneakersLoaded(Response<PagerSneakerBean> response);

    void onClothesLoaded(Response<PagerClothesBean> response);
}
