/*
 * Binds each appraiser record into a list row showing the portrait, name, signature, queue count,
 * an online dot, up to two category icons and up to eight brand cells. The adapter keeps no state
 * of its own. Each convert call sets or clears every view it touches, so a recycled row never
 * keeps the previous appraiser's icons or brand logos.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selverex.base.bean.AppraiserBean;
import com.selverex.base.widget.CustomDot;
import com.xcy.zj.R;

import app.login.ImageParamsUtil;
import app.appraisal.AppraisalType;

import java.util.List;

/**
 * 鉴定师介绍
 */

public class AppraiserAdapter extends BaseQuickAdapter<AppraiserBean,BaseViewHolder>{

    /**
     * Passes the row layout and list to the base adapter, which inflates one row per element and
     * calls convert for each one.
     */
    public AppraiserAdapter(@androidx.annotation.Nullable List<AppraiserBean> data) {
        super(R.layout.item_appraiser,data);
    }

    @Override
    public void convert(BaseViewHolder helper, AppraiserBean item) {
        CustomDot onlineStatus = helper.getView(R.id.online_cd);

        SimpleDraweeView imageView = helper.getView(R.id.item_appraiser_portrait);
        // The portrait is requested through ImageParamsUtil with the value 512, while the brand
        // logos below use 128.
        imageView.setImageURI(ImageParamsUtil.getThumbnailParamsWithQuality(mContext, item.getAvatar(), 512));
        helper.setText(R.id.item_appraiser_name_tv, item.getUsername());
        helper.setText(R.id.item_appraiser_intro_tv, item.getSignature());
        // The queue count is turned into a string first, because an int passed to setText would be
        // read as a string resource id.
        helper.setText(R.id.waite_person_number_tv, String.valueOf(item.getQueueCount()));

        //在线状态显示
        if (item.isOnlineStatus()){
            // Online appraisers get the 7ed321 colour and offline ones the dddddd colour, and the
            // dot is made visible in both cases.
            onlineStatus.setCircleColor(R.color.color_7ed321);
            onlineStatus.setVisibility(View.VISIBLE);
        }else {
            onlineStatus.setCircleColor(R.color.color_dddddd);
            onlineStatus.setVisibility(View.VISIBLE);
        }

        // There are two category slots. The shoes slot is filled first: a sneaker code shows the
        // shoe icon there. With no sneaker code but a clothes code, it takes the clothes icon
        // instead. With both codes both slots show, and with neither both are gone.
        ImageView kindShoes = helper.getView(R.id.item_appraiser_kind_1);
        ImageView kindClothes = helper.getView(R.id.item_appraiser_kind_2);
        //品类服装处理
        if (item.getAppraiseClass().contains(AppraisalType.APPRAISAL_TYPE_CLOTHES.getCode())){
            // The clothes slot shows its icon only when the category list contains the clothes
            // code.
            Glide.with(mContext)
                    .load(R.mipmap.ic_appraiser_kind_clothes)
                    .apply(new RequestOptions()
                            .centerInside())
                    .into(kindClothes);
            kindClothes.setVisibility(View.VISIBLE);
        }else {
            kindClothes.setVisibility(View.GONE);
        }

        //品类球鞋处理
        if (item.getAppraiseClass().contains(AppraisalType.APPRAISAL_TYPE_SNEAKER.getCode())){
            Glide.with(mContext)
                    .load(R.mipmap.ic_appraiser_kind_shoes)
                    .apply(new RequestOptions()
                            .centerInside())
                    .into(kindShoes);
            kindShoes.setVisibility(View.VISIBLE);
        }else if (item.getAppraiseClass().contains(AppraisalType.APPRAISAL_TYPE_CLOTHES.getCode())){
            //如果没有球鞋键位,但是有服装则使用服装键位并隐藏服装键位
            Glide.with(mContext)
                    .load(R.mipmap.ic_appraiser_kind_clothes)
                    .apply(new RequestOptions()
                            .centerInside())
                    .into(kindShoes);
            kindShoes.setVisibility(View.VISIBLE);
            // This hides the clothes slot that was made visible above, so an appraiser with only
            // clothes shows a single icon, in the first slot.
            kindClothes.setVisibility(View.GONE);
        }else{
            kindShoes.setVisibility(View.GONE);
        }

        //品牌图标
        LinearLayout line1 = helper.getView(R.id.item_imgLine_ll1);
        LinearLayout line2 = helper.getView(R.id.item_imgLine_ll2);
        // Both rows are emptied first because row views are recycled. Without this, a new
        // appraiser's logos would be appended after the earlier ones.
        line1.removeAllViews();
        line2.removeAllViews();
        // Only indexes 0 to 7 are used. Indexes 0 to 3 go to the first row and 4 to 7 to the
        // second, and index 7 shows a more icon instead of its logo. For example, 10 logos give
        // four in row one and three plus the more icon in row two. 5 logos give four and one, and
        // exactly 8 also end with the more icon.
        for (int i=0; i<item.getBrandLogo().size(); i++){
            // Each brand cell is inflated with no parent, so the layout attributes on its XML root
            // are not applied.
            View rootView= LayoutInflater.from(mContext).inflate(R.layout.item_brand_list_layout,null);
            SimpleDraweeView imgIv = rootView.findViewById(R.id.item_brand_img_iv);

            if(i<8){
                if(i==7){
                    imgIv.setImageResource(R.mipmap.icon_more);
                }else{
                    imgIv.setImageURI(ImageParamsUtil.getThumbnailParamsWithQuality(mContext, item.getBrandLogo().get(i), 128));
                }

                if(i<4){
                    line1.addView(rootView);
                }else{
                    line2.addView(rootView);
                }

            }
        }


    }
}
