/*
 * Builds image URL strings by filling the thumbnail, equal-proportion and slim format resources
 * with a base URL and, where needed, size and quality values.
 */
package app.login;

import android.content.Context;

import com.xcy.zj.R;

public class ImageParamsUtil {

    /**
     * Defaults used when the caller gives no size or quality: 256 pixels square at quality 80.
     */
    public static final int THUMB_SIZE = 256;
    public static final int THUMB_QUALITY = 80;

    /**
     * 获取缩略图参数
     */
    public static String getThumbnailParams(Context context, String baseUrl, int width, int quality) {
        // width fills both dimension slots, so the thumbnail is square. For example, width 128
        // with quality 90 requests 128 by 128 at quality 90.
        return context.getString(R.string.thumbnail_params,
                baseUrl, width, width, quality);
    }

    /**
     * 等比例参数
     */
    public static String getEqualProportionLabel(Context context, String baseUrl) {
        return context.getString(R.string.equal_proportion, baseUrl);
    }

    /**
     * 使用默认参数（256x256，质量80）
     */
    public static String getDefaultThumbnailParams(Context context, String baseUrl) {
        return context.getString(R.string.thumbnail_params,
                baseUrl, THUMB_SIZE, THUMB_SIZE, THUMB_QUALITY);
    }

    /**
     * 使用自定义尺寸（保持默认质量）
     */
    public static String getThumbnailParamsWithQuality(Context context, String baseUrl, int sizeWH) {
        return context.getString(R.string.thumbnail_params,
                baseUrl, sizeWH, sizeWH, THUMB_QUALITY);
    }

    /**
     * 原图压缩
     */
    public static String getImageSlimLabel(Context context, String baseUrl) {
        return context.getString(R.string.imageslim_params, baseUrl);
    }
}
