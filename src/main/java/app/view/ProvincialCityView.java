/*
 * Callbacks delivering a String reply, a saved address and a list of provincial city data, each as
 * a typed Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.AddressBean;
import com.selverex.base.bean.ProvincialCityBean;
import com.selverex.base.response.Response;

import java.util.List;

public interface ProvincialCityView extends BaseView {
    void onStringResult(Response<String> response);

    void onAddressSaved(Response<AddressBean> response);

    void onCitiesLoaded(Response<List<ProvincialCityBean>> response);
}
