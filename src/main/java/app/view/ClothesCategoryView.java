/*
 * Single callback delivering a list of clothes category types as a typed Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.ClothesCategoryTypeBean;
import com.selverex.base.response.Response;

import java.util.List;

public interface ClothesCategoryView extends BaseView {
    void onCategoriesLoaded(Response<List<ClothesCategoryTypeBean>> response);
}
