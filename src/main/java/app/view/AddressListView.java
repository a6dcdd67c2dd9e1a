/*
 * Callbacks delivering an address list and the String replies of save and update requests, each
 * wrapped in a Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.AddressListBean;
import com.selverex.base.response.Response;

public interface AddressListView extends BaseView {
    void onStringSaved(Response<String> response);

    void onAddressListLoaded(Response<AddressListBean> response);

    void onStringUpdated(Response<String> response);
}
