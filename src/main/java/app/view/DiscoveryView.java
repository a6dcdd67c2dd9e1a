/*
 * Callbacks delivering discovery content to a view: banners, brands, months, sales, information
 * details and lists, recommended goods, comment pages and counts, report reasons, a share URL, and
 * payload-free replies for liking, reporting, deleting, creating and replying. Every method has an
 * empty default body, so an implementer overrides only the replies it handles and any reply on a
 * callback it leaves alone is dropped without error.
 */
package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.BannerBean;
import com.selverex.base.bean.CancelOrReportReasonList;
import com.selverex.base.bean.CommentCountBean;
import com.selverex.base.bean.DiscoveryBrandBean;
import com.selverex.base.bean.DiscoveryInformationDetailBean;
import com.selverex.base.bean.DiscoveryInformationListBean;
import com.selverex.base.bean.DiscoveryInformationRecommentBean;
import com.selverex.base.bean.DiscoveryMonthBean;
import com.selverex.base.bean.DiscoveryRecommendGoodsBean;
import com.selverex.base.bean.DiscoverySaleBean;
import com.selverex.base.bean.DiscoverySaleRecommendBean;
import com.selverex.base.bean.HaveSaleInfoBean;
import com.selverex.base.bean.PagerCommentBean;
import com.selverex.base.bean.ShareUrlBean;
import com.selverex.base.response.Response;

import java.util.List;

public interface DiscoveryView extends BaseView {
    default void onBannersLoaded(Response<List<BannerBean>> response) {}

    default void onSaleRecommendLoaded(Response<DiscoverySaleRecommendBean> response) {}

    /*
    品牌列表
     */
    default void onBrandsLoaded(Response<List<DiscoveryBrandBean>> response) {}

    default void onMonthsLoaded(Response<List<DiscoveryMonthBean>> response) {}

    default void onSalesLoaded(Response<List<DiscoverySaleBean>> response) {}

    default void onInfoDetailLoaded(Response<DiscoveryInformationDetailBean> response) {}

    default void onInfoListLoaded(Response<DiscoveryInformationListBean> response) {}

    default void onSaleInfoLoaded(Response<HaveSaleInfoBean> response) {}

    /**
     * Void as the type argument means this reply, like the other Response<Void> callbacks below,
     * carries no payload value.
     */
    default void onCommentReported(Response<Void> response) {}

    /**
     * Same PagerCommentBean type as onCommentsPageLoaded; only which callback fires tells them
     * apart.
     */
    default void onCommentsLoaded(Response<PagerCommentBean> response) {}

    default void onLiked(Response<Void> response) {}

    default void onCommentDeleted(Response<Void> response) {}

    default void onReasonsLoaded(Response<List<CancelOrReportReasonList>> response) {}

    default void onCommentCreated(Response<Void> response) {}

    default void onShareUrlLoaded(Response<ShareUrlBean> response) {}

    default void onCommentsPageLoaded(Response<PagerCommentBean> response) {}

    default void onCommentCountLoaded(Response<CommentCountBean> response) {}

    default void onRecommendGoodsLoaded(Response<List<DiscoveryRecommendGoodsBean>> response) {}

    default void onReplyCreated(Response<Void> response) {}

    /**
     * index arrives beside the Response and is not interpreted by the interface; its meaning is
     * left to the caller and the implementer.
     */
    default void onInfoRecommendLoaded(Response<List<DiscoveryInformationRecommentBean>> response, int index) {}

}
