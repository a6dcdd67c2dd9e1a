/*
 * Callbacks delivering a coupon list bean and a plain list of CouponBean items to a view, each as
 * a typed Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.CouponBean;
import com.selverex.base.bean.CouponListBean;
import com.selverex.base.response.Response;

import java.util.List;

public interface CouponView extends BaseView {
    void onCouponListLoaded(Response<CouponListBean> response);

    void onCouponsLoaded(Response<List<CouponBean>> response);
}
