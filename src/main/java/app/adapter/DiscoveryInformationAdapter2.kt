/*
 * Binds DiscoveryInformationBean rows to one of three layouts: a single image, three images or a
 * video cover. The base adapter picks each row's layout from the type the bean reports, and
 * convert branches on that same holder type to fill the row's views. So a bean's type must be one
 * of the three constants here, and its coverImages list must be large enough for the branch it
 * lands in.
 */
package app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.login.ImageParamsUtil
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.selverex.base.bean.DiscoveryInformationBean
import com.xcy.zj.R

/**
 * 多布局
 */
class DiscoveryInformationAdapter2(data: MutableList<DiscoveryInformationBean>) :
        BaseMultiItemQuickAdapter<DiscoveryInformationBean, BaseViewHolder>(data) {

    /**
     * These values are both the layout keys registered in init and the cases in convert, so a new
     * row type needs an entry in both places.
     */
    companion object {
        const val ITEM_TYPE_SINGLE = 10001  //单图
        const val ITEM_TYPE_MORE = 10002    //多图
        const val ITEM_TYPE_VIDEO = 10003   //视频
    }

    /**
     * Each type must be registered here before rows of that type are bound, because the base
     * adapter inflates a row from the layout bound to its type.
     */
    init {
        //item布局type和布局id绑定
        addItemType(ITEM_TYPE_SINGLE, R.layout.item_information_single_list)
        addItemType(ITEM_TYPE_MORE, R.layout.item_information_more_list)
        addItemType(ITEM_TYPE_VIDEO, R.layout.item_information_video_list)
    }

    override fun convert(helper: BaseViewHolder, item: DiscoveryInformationBean) {

        // A holder whose type matches none of the branches is left unbound.
        when (helper.itemViewType) {
            // Needs at least one cover image, or index 0 throws. The image URI goes through
            // ImageParamsUtil.getImageSlimLabel before loading.
            ITEM_TYPE_SINGLE -> {
                //图片
                helper.getView<SimpleDraweeView>(R.id.information_img)
                        .setImageURI(ImageParamsUtil.getImageSlimLabel(mContext,
                                item.coverImages[0]))
                //标题
                helper.setText(R.id.item_information_title_tv, item.contextTitle)
                // Unlike the three-image row, the summary is set here even when it is empty, and
                // the view is never hidden.
                helper.setText(R.id.item_information_content_tv, item.contextSummary)
            }

            ITEM_TYPE_MORE -> {
                //标题
                helper.setText(R.id.item_information_title_tv, item.contextTitle)
                //简介
                val contextSubtitle = helper.getView<TextView>(R.id.item_information_content_tv)
                if (TextUtils.isEmpty(item.contextSummary) && "" == item.contextSummary) {
                    contextSubtitle.visibility = View.GONE //隐藏
                } else {
                    // Visibility is set back to VISIBLE on every bind, because a recycled holder
                    // may still carry GONE from an earlier row.
                    contextSubtitle.visibility = View.VISIBLE
                    helper.setText(R.id.item_information_content_tv, item.contextSummary)
                }
                // This branch reads indexes 0 to 2, so coverImages must hold at least three
                // entries or binding throws.
                helper.getView<SimpleDraweeView>(R.id.information_img_one)
                        .setImageURI(ImageParamsUtil.getImageSlimLabel(mContext,
                                item.coverImages[0]))
                helper.getView<SimpleDraweeView>(R.id.information_img_two)
                        .setImageURI(ImageParamsUtil.getImageSlimLabel(mContext,
                                item.coverImages[1]))
                helper.getView<SimpleDraweeView>(R.id.information_img_three)
                        .setImageURI(ImageParamsUtil.getImageSlimLabel(mContext,
                                item.coverImages[2]))
            }

            // The video cover takes coverImages[0] as is, without the getImageSlimLabel step the
            // image rows use.
            ITEM_TYPE_VIDEO -> {
                //图片
                helper.getView<SimpleDraweeView>(R.id.information_img)
                        .setImageURI(item.coverImages[0])
                //标题
                helper.setText(R.id.item_information_title_tv, item.contextTitle)
            }
        }

    }

}
