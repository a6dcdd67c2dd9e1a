/*
 * Makes one Glide request per call, tied to the given context's lifecycle. The same resource
 * serves as both the placeholder and the error image.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Missing class written from its callers: loads an image URL into a view with Glide, showing the
 * placeholder while loading and when loading fails.
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }
}
