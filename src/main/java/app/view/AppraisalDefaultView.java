/*
 * Callbacks through which a view receives default appraisal data, image templates, a file token,
 * user info, a publish result and used-coupon data, each as a typed Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.AppraisalDefaultBean;
import com.selverex.base.bean.AppraisalImageTemplateBean;
import com.selverex.base.bean.AppraisalPublishBean;
import com.selverex.base.bean.FileTokenBean;
import com.selverex.base.bean.HaveUsedCouponBean;
import com.selverex.base.bean.UserInfoBean;
import com.selverex.base.response.Response;

import java.util.List;

public interface AppraisalDefaultView extends BaseView {
    void onDefaultLoaded(Response<AppraisalDefaultBean> response);

    void onImageTemplatesLoaded(Response<List<AppraisalImageTemplateBean>> response);

    void onFileTokenLoaded(Response<FileTokenBean> response);

    void onUserInfoLoaded(Response<UserInfoBean> response);

    void onPublishResult(Response<AppraisalPublishBean> response);

    /**
     * AppraisalFormView declares this with the same signature, so a class implementing both needs
     * only one method.
     */
    void onUsedCouponLoaded(Response<HaveUsedCouponBean> response);
}
