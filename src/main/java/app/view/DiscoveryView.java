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

/**
 * Banners, brands, months, sales, information and comments come back as separate callbacks.
 */
public interface DiscoveryView extends BaseView {
    void onBannersLoaded(Response<List<BannerBean>> response);

    /**
     * Receives the bean of sale recommendations.
     */
    void onSaleRecommendLoaded(Response<DiscoverySaleRecommendBean> response);

    /*
    品牌列表
     */
    void onBrandsLoaded(Response<List<DiscoveryBrandBean>> response);

    void onMonthsLoaded(Response<List<DiscoveryMonthBean>> response);

    /**
     * Sales arrive as a plain list.
     */
    void onSalesLoaded(Response<List<DiscoverySaleBean>> response);

    void onInfoDetailLoaded(Response<DiscoveryInformationDetailBean> response);

    /**
     * Paired with onInfoDetailLoaded; the list and the detail are different beans.
     */
    void onInfoListLoaded(Response<DiscoveryInformationListBean> response);

    void onSaleInfoLoaded(Response<HaveSaleInfoBean> response);

    void onSubmitted(Response<Void> response);

    /**
     * This and onCommentsPageLoaded both take PagerCommentBean and are told apart by name only.
     */
    void onCommentsLoaded(Response<PagerCommentBean> response);

    void onLiked(Response<Void> response);

    void onReported(Response<Void> response);

    void onReasonsLoaded(Response<List<CancelOrReportReasonList>> response);

    /**
     * Returns no payload, like the other comment actions.
     */
    void onConfirmed(Response<Void> response);

    void onShareUrlLoaded(Response<ShareUrlBean> response);

    void onCommentsPageLoaded(Response<PagerCommentBean> response);

    void onCommentCountLoaded(Response<CommentCountBean> response);

    void onRecommendGoodsLoaded(Response<List<DiscoveryRecommendGoodsBean>> response);

    /**
     * Returns no payload.
     */
    void onRemoved(Response<Void> response);

    /**
     * index identifies the place the recommendations belong to, since the response carries only
     * the list.
     */
    void onInfoRecommendLoaded(Response<List<DiscoveryInformationRecommentBean>> response, int index);

}
