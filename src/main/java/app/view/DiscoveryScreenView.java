package app.view;

import app.base.callback.BaseView;
import com.selverex.base.bean.DiscoveryDetailImgBean;
import com.selverex.base.bean.DiscoveryScreenGoodsListBean;
import com.selverex.base.response.Response;

import java.util.List;

/**
 * Screen goods come wrapped in a bean, detail images as a list.
 */
public interface DiscoveryScreenView extends BaseView {

    void onScreenGoodsLoaded(Response<DiscoveryScreenGoodsListBean> response);

    /**
     * Receives detail images as a plain list.
     */
    void onDetailImgsLoaded(Response<List<DiscoveryDetailImgBean>> response);
}
