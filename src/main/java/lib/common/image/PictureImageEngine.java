/*
 * Loads PictureSelector's previews, grid thumbnails and folder covers through Glide from one
 * shared, stateless instance; each call starts a request tied to the given context's lifecycle.
 */
package lib.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Missing from the first commit, written from its caller (PersonalInformationActivity): the image
 * loader the PictureSelector picker draws its thumbnails and previews with, through Glide.
 */
public class PictureImageEngine implements ImageEngine {

    private static final PictureImageEngine INSTANCE = new PictureImageEngine();

    public static PictureImageEngine getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                          OnImageCompleteCallback callback) {
        // Loads into the plain ImageView the same way as the simple preview.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // asBitmap decodes a still image even for an animated file, and centerCrop fills the cover
        // without gaps.
        Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells are centre-cropped but not forced to a bitmap, unlike folder covers.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
