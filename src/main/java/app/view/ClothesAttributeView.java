/*
 * Delivers a list of clothes attributes.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.ClothesAttributeBean;
import com.selverex.base.response.Response;

import java.util.List;

public interface ClothesAttributeView extends BaseView {

    void onAttributesLoaded(Response<List<ClothesAttributeBean>> response);

    /**
     * Redeclared without a body, so a class implementing this interface gets no default body for
     * it from BaseView.
     */
    @Override
    void showError(Throwable throwable);
}
