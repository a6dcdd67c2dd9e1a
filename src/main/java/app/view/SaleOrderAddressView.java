/*
 * Callbacks delivering a sale order and a single address to a view, each as a typed Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.AddressBean;
import com.selverex.base.bean.SaleOrderBean;
import com.selverex.base.response.Response;

public interface SaleOrderAddressView extends BaseView {
    void onSaleOrderLoaded(Response<SaleOrderBean> response);

    void onAddressLoaded(Response<AddressBean> response);
}
