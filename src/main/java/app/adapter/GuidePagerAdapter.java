/*
 * Pages through the app's guide screens. Each page inflates a layout and shows the full image from
 * the given resource list plus a matching caption image. Only the last page shows the button that
 * leads on, and a tap on it is reported to the registered OnGuideClickListener with the page
 * index, leaving navigation to the caller.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.xcy.zj.R;

import java.util.List;

/**
 * App引导页适配器
 */
public class GuidePagerAdapter extends PagerAdapter {

    private Activity activity;

    /**
     * Drawable resource ids, one per page; their count is what getCount returns.
     */
    private List<Integer> images;

    /**
     * 跳转主页面接口
     */
    private OnGuideClickListener listener;

    public void setListener(OnGuideClickListener listener) {
        this.listener = listener;
    }

    /**
     * 引导页文字
     */
    private int[] fontImages = {R.mipmap.ic_guide_font_one, R.mipmap.ic_guide_font_two, R.mipmap.ic_guide_font_three};

    public interface OnGuideClickListener {
        void onGuideClick(int position);
    }

    public GuidePagerAdapter(Activity activity, List<Integer> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own key object, since instantiateItem returns the inflated view itself.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // Inflated with a null parent and added to the container by hand below; destroyItem
        // removes the same view.
        View bindView = LayoutInflater.from(activity).inflate(R.layout.item_guide_layout, null);
        ImageView imageView = bindView.findViewById(R.id.item_guide_img_iv);
        ImageView fontView = bindView.findViewById(R.id.item_guide_bottom_iv);
        TextView toMainView = bindView.findViewById(R.id.item_guide_to_main_tv);
        imageView.setImageResource(images.get(position));
        if (position == images.size() - 1) {
            toMainView.setVisibility(View.VISIBLE);
        } else {
            toMainView.setVisibility(View.GONE);
        }
        fontView.setImageResource(fontImages[position]);
        toMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, so a tap with none set does nothing.
                if (listener != null) {
                    listener.onGuideClick(position);
                }
            }
        });
        container.addView(bindView);
        return bindView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
