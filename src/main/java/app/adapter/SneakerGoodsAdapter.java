/*
 * Lists sneakers with a cover, a formatted item-number line and a brand/series/sneaker title. When
 * search keywords are set, the item-number line is coloured with KeywordHighlighter;
 * setHighlightKeywords replaces them and redraws every row.
 */
package app.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selverex.base.bean.SneakerBean;
import com.xcy.zj.R;

import app.login.KeywordHighlighter;

import java.util.List;

public class SneakerGoodsAdapter extends BaseQuickAdapter<SneakerBean, BaseViewHolder> {

    /**
     * Null by default, which means no highlighting. It is public, but only setHighlightKeywords
     * also triggers a redraw.
     */
    public String[] highlightKeywords;

    public SneakerGoodsAdapter(@Nullable List<SneakerBean> data) {
        super(R.layout.item_appraisal_offline_sneaker_goods, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SneakerBean item) {
        SimpleDraweeView logoSdv = helper.getView(R.id.item_sneaker_goods_img_iv);
        logoSdv.setImageURI(item.getCoverImage());
        // With no item number, the have-tag-no text fills the number view.
        if (TextUtils.isEmpty(item.getItemNumber())) {
            helper.setText(R.id.item_sneaker_goods_number_tv, mContext.getString(R.string.publish_real_appraisal_goods_number, mContext.getString(R.string.publish_real_appraisal_have_tag_no)));
        } else if (highlightKeywords != null) {
            helper.setText(R.id.item_sneaker_goods_number_tv, KeywordHighlighter.highlight(ContextCompat.getColor(mContext, R.color.color_7EB3FF), mContext.getString(R.string.publish_real_appraisal_goods_number, item.getItemNumber()), this.highlightKeywords));
        }
        else {
            helper.setText(R.id.item_sneaker_goods_number_tv, mContext.getString(R.string.publish_real_appraisal_goods_number, item.getItemNumber()));
        }
        // The title fills the three-part template in order: brand, series, sneaker name.
        helper.setText(R.id.item_sneaker_goods_title_tv, mContext.getString(R.string.common_str_product_name_triple_parts, item.getBrandName(), item.getSeriesName(), item.getSneakerName()));
    }

    public void setHighlightKeywords(String[] keywords) {
        highlightKeywords = keywords;
        // The full refresh rebinds all visible rows so the new keywords show at once. Passing null
        // switches back to plain text.
        notifyDataSetChanged();
    }

}
