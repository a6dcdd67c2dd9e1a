/*
 * Binds screened goods into grid cells, each with a cover image sized from the screen width, a
 * brand and series title, and an item number.
 */
package app.adapter;

import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selverex.base.bean.DiscoveryScreenGoodsBean;
import com.xcy.zj.R;

import app.login.ImageParamsUtil;
import app.util.ScreenUtil;

import java.util.List;

public class GenuinePictureAdapter extends BaseQuickAdapter<DiscoveryScreenGoodsBean, BaseViewHolder> {

    public GenuinePictureAdapter(@androidx.annotation.Nullable List<DiscoveryScreenGoodsBean> data) {
        super(R.layout.item_genuine_picture_gallery_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DiscoveryScreenGoodsBean item) {
        SimpleDraweeView image = helper.getView(R.id.item_genuine_picture_view);
        // The cover URL goes through ImageParamsUtil.getImageSlimLabel before loading.
        image.setImageURI(ImageParamsUtil.getImageSlimLabel(mContext,item.getCoverImage()));
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) image.getLayoutParams();
        // The width is half the screen minus 35dp, and the height is the width divided by 1.5,
        // truncated. For example, a 1080 px screen at density 3 gives 540 - 105 = 435 px wide and
        // 290 px high, a 3:2 cell.
        layoutParams.width = ScreenUtil.getScreenWidth(mContext)/2 - ScreenUtil.dp2px(mContext,35.0F);
        layoutParams.height = (int) (layoutParams.width/1.5);
        // The params are set back on the view so the new size takes effect in the next layout
        // pass.
        image.setLayoutParams(layoutParams);

        // Without a series name only the brand is shown, which avoids a trailing space. Otherwise
        // the brand and series are joined with one space.
        if (TextUtils.isEmpty(item.getSeriesName())){
            helper.setText(R.id.item_genuine_picture_title_tv,item.getBrandName());
        }else {
            helper.setText(R.id.item_genuine_picture_title_tv,item.getBrandName()+" "+item.getSeriesName());
        }

        helper.setText(R.id.item_genuine_picture_goods_number_tv,item.getItemNumber());
    }
}
