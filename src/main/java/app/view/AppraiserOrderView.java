/*
 * Callbacks delivering String results, appraisers, online order details, black-list data, a share
 * URL and a payload-free transfer reply to a view, each as a Response.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.AppraiserBean;
import com.selverex.base.bean.BlackListIdBean;
import com.selverex.base.bean.OnlineOrderDetailBean;
import com.selverex.base.bean.ShareUrlBean;
import com.selverex.base.response.Response;

import java.util.List;

public interface AppraiserOrderView extends BaseView {
    void onStringLoaded(Response<String> response);

    /**
     * Both this and onStringLoaded take Response<String>, so an implementer tells the two replies
     * apart only by which callback fires.
     */
    void onTextUpdated(Response<String> response);

    //鉴定师查询
    void onAppraisersLoaded(Response<List<AppraiserBean>> response);

    void onOrderListLoaded(Response<List<OnlineOrderDetailBean>> response);

    //拉黑结果
    void onBlackListLoaded(Response<BlackListIdBean> response);

    /**
     * The transfer reply carries no payload.
     */
    void onTransferLoaded(Response<Void> response);

    void onShareUrlLoaded(Response<ShareUrlBean> response);
}
