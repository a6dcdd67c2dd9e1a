/*
 * Fills each clothing-category row with its type logo and type name. Unlike the Fresco-based
 * adapters here, it loads the logo into a plain ImageView through the app's ImageLoader.
 */
package app.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selverex.base.bean.ClothesCategoryTypeBean;
import com.xcy.zj.R;

import app.util.ImageLoader;

import java.util.List;

public class ClothesCategoryAdapter extends BaseQuickAdapter<ClothesCategoryTypeBean, BaseViewHolder> {

    public ClothesCategoryAdapter(@Nullable List<ClothesCategoryTypeBean> data) {
        super(R.layout.item_choose_clothes_list_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ClothesCategoryTypeBean item) {
        ImageView mImageView = helper.getView(R.id.item_clothes_type_img_iv);
        // ic_logo_placeholder is handed to ImageLoader.loadImage as its placeholder argument,
        // together with the type logo URL and the target view.
        ImageLoader.loadImage(mContext,item.getTypeLogo(),mImageView,R.mipmap.ic_logo_placeholder);
        helper.setText(R.id.item_clothes_type_name_iv,item.getTypeName());
    }
}
