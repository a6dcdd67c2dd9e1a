/*
 * Callbacks delivering size info, an address list, a single address, a publish result and
 * used-coupon data to a view, each as a typed Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.AddressBean;
import com.selverex.base.bean.AddressListBean;
import com.selverex.base.bean.AppraisalPublishBean;
import com.selverex.base.bean.HaveUsedCouponBean;
import com.selverex.base.bean.SizeInfoBean;
import com.selverex.base.response.Response;

import java.util.List;

public interface AppraisalFormView extends BaseView {
    void onSizeInfoLoaded(Response<List<SizeInfoBean>> response);

    /**
     * Receives the whole list bean, whereas onAddressLoaded receives a single AddressBean.
     */
    void onAddressListLoaded(Response<AddressListBean> response);

    void onPublishResult(Response<AppraisalPublishBean> response);

    void onAddressLoaded(Response<AddressBean> response);

    void onUsedCouponLoaded(Response<HaveUsedCouponBean> response);
}
