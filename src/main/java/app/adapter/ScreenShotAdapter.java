/*
 * Shows up to six screenshot thumbnails as equal squares, three per row across the width given to
 * the constructor.
 */
package app.adapter;

import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.xcy.zj.R;

import app.login.ImageParamsUtil;
import app.util.ScreenUtil;

import java.util.List;

/**
 * 截图
 */
public class ScreenShotAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int totalWidth;

    public ScreenShotAdapter(int width,@Nullable List<String> data) {
        super(R.layout.layout_screen_shot_item, data);
        totalWidth = width;
    }

    @Override
    public int getItemCount() {
        // Caps the shown count at six, whatever the size of the data.
        return Math.min(getData().size(), 6);
    }

    int itemSize;

    @Override
    public void convert(BaseViewHolder helper, String item) {
        SimpleDraweeView view = helper.getView(R.id.screen_shot_item_image);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Computed once on the first bind and reused, since the width is fixed at construction.
        // Subtracting 64 dp of margin and dividing by three gives, for example, (1080 - 192) / 3 =
        // 296 pixels when 64 dp is 192 pixels.
        if (itemSize == 0) {
            itemSize = (totalWidth - ScreenUtil.dp2px(mContext, 64.0F)) / 3;
        }
        lp.width = itemSize;
        lp.height = itemSize;
        view.setLayoutParams(lp);
        view.setImageURI(ImageParamsUtil.getThumbnailParamsWithQuality(mContext, item, 256));
    }
}
