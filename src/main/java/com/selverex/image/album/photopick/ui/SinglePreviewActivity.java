/*
 * Shows one local image full screen for preview and, unless opened in GIF mode, lets the user
 * confirm it back to the caller. start() passes the path and the GIF flag as extras, and onCreate
 * reads them and installs a one-page pager. The pager's adapter loads the file through Fresco into
 * a zoomable drawee view. When Fresco reports the final image size, createViewForImage decides
 * whether a very wide or very tall picture should instead be shown in a subsampling view layered
 * over the drawee, which is then hidden. The finish button returns the path in a one-element list
 * with RESULT_OK; dragging the photo away through scalePhotoView also closes the screen.
 */
package com.selverex.image.album.photopick.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selverex.image.album.photopick.widget.ScalePhotoView;

import com.xcy.zj.R;
import app.photo.core.BaseToolbarActivity;
import app.photo.core.ImageCacheUtil;
import app.photo.pick.core.ui.drawee.LoadingProgressDrawable;
import app.photo.pick.core.ui.drawee.zoom.ScalableDraweeView;
import app.photo.pick.core.ui.drawee.zoom.ViewTapListener;

import java.io.File;
import java.util.ArrayList;
import java.util.WeakHashMap;

public class SinglePreviewActivity extends BaseToolbarActivity implements ViewPager.OnPageChangeListener {

    /**
     * Result list handed back on confirm. It is cleared and refilled with imagePath on each finish
     * click, so it holds exactly one entry when returned.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    //当前位置
    public int currentIndex = 0;
    public ViewPager viewPager;
    public ImageView imageView;
    public ScalePhotoView scalePhotoView;
    public int screenWidth;
    public int screenHeight;
    public ViewTapListener tapListener;
    public View.OnClickListener clickListener;
    /**
     * Set true in onDestroy and reset to false in onResume.
     */
    public boolean destroyed;
    public static final String IS_GIG_IMG_KEY = "isGigImg";
    public boolean isGifImage;
    //当前图片路径
    public String imagePath;
    /**
     * Created lazily by the first decoded result and keyed by pager position. The adapter drops
     * the entry when that page is destroyed.
     */
    public WeakHashMap<Integer, ImageRequest> requestCache;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTranslucentNavBar(false);
        setToolbarEnabled(false);
        setContentView(R.layout.activity_single_preview);

        // Both extras are written by start(). Without an "extra_bundle" extra, imagePath stays
        // null.
        imagePath = getIntent().getStringExtra("extra_bundle");
        isGifImage = getIntent().getBooleanExtra(IS_GIG_IMG_KEY, false);
        viewPager = findViewById(R.id.pager);
        // Called before the adapter is set. With currentIndex 0 and a single page, the only item
        // is shown either way.
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(new PreviewPagerAdapter());
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        scalePhotoView = findViewById(R.id.scalePhotoView);
        scalePhotoView.setOpenDownAnimate(true);
        // The exit callback fires when the user drags the photo away. Passing 0, 0 to
        // overridePendingTransition suppresses the closing animation.
        scalePhotoView.setOnViewTouchListener(new ScalePhotoView.ViewTouchListener() {
            @Override
            public void onExit() {
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onMove(float x, float y) {
            }

            @Override
            public void onReset() {
            }
        });

        // In GIF mode the confirm and cancel texts are hidden and only the back icon shows, so the
        // screen can only be left without setting a result.
        if (isGifImage) {
            findViewById(R.id.finishTv).setVisibility(View.GONE);
            findViewById(R.id.backIv).setVisibility(View.VISIBLE);
            findViewById(R.id.cancelTv).setVisibility(View.GONE);
        }

        bindButtons();
    }

    private void bindButtons() {
        findViewById(R.id.cancelTv).setOnClickListener(v -> {
            finish();
        });

        findViewById(R.id.backIv).setOnClickListener(v -> {
            finish();
        });

        // Only this button sets a result. Cancel, the back icon and the drag exit all finish
        // without one.
        findViewById(R.id.finishTv).setOnClickListener(v -> {
            Intent intent = new Intent();
            selectedPaths.clear();
            selectedPaths.add(imagePath);
            intent.putStringArrayListExtra("extra_string_array_list", selectedPaths);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tapListener = null;
        clickListener = null;
        // Detaching the listener and the adapter drops the pager's references to this activity and
        // to the adapter's pages.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.setAdapter(null);
            viewPager = null;
        }
        destroyed = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        destroyed = false;
    }

    /**
     * Returns a subsampling view only for images whose shape differs strongly from the screen, or
     * null to keep the Fresco drawee. Any path whose last segment contains ".webp" or ".gif"
     * always gets null.
     */
    private SubsamplingScaleImageView createViewForImage(ImageInfo image, String finalImage, Uri uri) {
        String suffix = finalImage.substring(finalImage.lastIndexOf("/") + 1, finalImage.length());
        //excluded animated images like .webp and .gif
        if (suffix.contains(".webp") || suffix.contains(".gif")) {
            return null;
        }
        // ratios are computed with integer division
        float diffWRatio = image.getWidth() / image.getHeight() - screenWidth / screenHeight;

        int imageHRatio = image.getHeight() / image.getWidth();
        float diffHRatio = imageHRatio - screenHeight / screenWidth;

        // On a 1080x1920 screen, a 4000x1000 image gives 4 - 0 = 4 for diffWRatio, which is above
        // 1, so an orientation-0 view is built. A 1000x4000 image gives 0 there, but diffHRatio is
        // 4 - 1 = 3, above 0.8, so the centre-inside view is built. A 1000x1500 image gives 0 for
        // both and returns null.
        if (diffWRatio > 1) {
            float pyramidDefScale = screenHeight / image.getHeight();
            return createViewForUri(SubsamplingScaleImageView.ORIENTATION_0, uri, pyramidDefScale);
        } else if (diffHRatio > 0.8F) {
            return createScaledCenterInsideView(uri);
        }
        return null;
    }

    /**
     * Orientation 1 is the value buildView treats specially, with minimum scale type 2 and a zero
     * initial state.
     */
    private SubsamplingScaleImageView createScaledCenterInsideView(Uri uri) {
        return createViewForUri(1, uri, 0f);
    }


    /**
     * Prefers the file that ImageCacheUtil.getCachedFile returns for this uri. Otherwise it maps
     * the uri scheme to an ImageSource: "res" parses the path after its leading slash as a
     * resource id (a path of /42 gives 42), "asset" strips the leading slash to get the asset
     * name, and "file" uses the path as is. Any other scheme gives null. In this activity the uri
     * is always built with the "file" scheme.
     */
    private SubsamplingScaleImageView createViewForUri(int orientation, Uri uri, float defaultScale) {
        File newUrl = ImageCacheUtil.getCachedFile(this, uri);
        if (newUrl != null) {
            return buildView(ImageSource.uri(newUrl.getAbsolutePath()), newUrl, orientation, defaultScale);
        } else {
            if (uri.getScheme().equals("res")) {
                int resId = Integer.valueOf(uri.getPath().substring(1));
                return buildView(ImageSource.resource(resId), null, orientation, defaultScale);
            } else if (uri.getScheme().equals("asset")) {
                return buildView(ImageSource.asset(uri.getPath().substring(1)), null, orientation, defaultScale);
            } else if (uri.getScheme().equals("file")) {
                return buildView(ImageSource.uri(uri.getPath()), null, orientation, defaultScale);
            }
        }
        return null;
    }

    private SubsamplingScaleImageView buildView(ImageSource source, File newUrl, int orientation, float defaultScale) {
        SubsamplingScaleImageView displayImageView = new SubsamplingScaleImageView(this);
        // 1: minimum scale type 2 and an initial state at scale 0, centre (0, 0)
        if (orientation == 1) {
            displayImageView.setMinimumScaleType(2);
            displayImageView.setImage(source, new ImageViewState(0, new PointF(0, 0), 0));
        } else {
            displayImageView.setImage(source);
        }
        displayImageView.setOnClickListener(clickListener);
        return displayImageView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(final int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Opens the preview for a result under request code 10504. STId is the image path, which
     * onCreate reads back as imagePath. The caller's overridePendingTransition plays the enter
     * animation with no exit animation.
     */
    public static void start(Activity activity, String STId, boolean isGifImage) {
        Intent intent = new Intent(activity, SinglePreviewActivity.class);
        intent.putExtra("extra_bundle", STId);
        intent.putExtra(IS_GIG_IMG_KEY, isGifImage);
        activity.startActivityForResult(intent, 10504);
        activity.overridePendingTransition(R.anim.image_pager_enter_animation, 0);
    }


    public class PreviewPagerAdapter extends PagerAdapter {

        public PreviewPagerAdapter() {
        }

        @Override
        public int getCount() {
            // There is always exactly one page, the image at imagePath.
            return 1;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // Removes the request recorded for this position, so the cache holds entries only for
            // live pages.
            if (requestCache != null && requestCache.containsKey(position)) {
                requestCache.remove(position);
            }
            view.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {

            final FrameLayout layout = new FrameLayout(container.getContext());
            // -1 is MATCH_PARENT for both dimensions, so each page fills the pager.
            layout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

            final ScalableDraweeView simpleImageView = new ScalableDraweeView(container.getContext());
            simpleImageView.setOnViewTapListener(tapListener);
            // Sharing scalePhotoView's touch and scale listener lets drags on the drawee drive the
            // drag-to-exit handling that ends in onExit.
            simpleImageView.setOnTouchEventAndScaleChangeListener(scalePhotoView.getOnTouchEventAndScaleChangeListener());

            GenericDraweeHierarchy hierarchy = simpleImageView.getHierarchy();
            // The loading indicator is sized to one sixteenth of the screen width; for example,
            // 1080 >> 4 gives 67 pixels.
            hierarchy.setProgressBarImage(new LoadingProgressDrawable(screenWidth >> 4));
            hierarchy.setActualImageFocusPoint(new PointF(0.5f, 0.5f));
            hierarchy.setRetryImage(getResources().getDrawable(R.mipmap.ic_photo_placeholder), ScalingUtils.ScaleType.FIT_CENTER);

            // The path is wrapped as a file uri so Fresco reads it from local storage. The same
            // uri is later passed to createViewForUri, which takes its "file" branch when no
            // cached file exists.
            final Uri fileUri = new Uri.Builder().scheme("file").path(imagePath).build();
            final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(fileUri).setProgressiveRenderingEnabled(false).build();

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setTapToRetryEnabled(true)
                    .setAutoPlayAnimations(true)
                    .setImageRequest(request)
                    .setLowResImageRequest(ImageRequest.fromUri(imagePath))
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            super.onFinalImageSet(id, imageInfo, animatable);
                            if (imageInfo == null) {
                                return;
                            }
                            // Once the real size is known, a subsampling view may replace the
                            // drawee for extreme aspect ratios. It is added on top, tagged with
                            // its position, and the drawee is hidden. Otherwise the drawee keeps
                            // showing the image and receives its decoded width and height.
                            final SubsamplingScaleImageView initView = createViewForImage(imageInfo, imagePath, fileUri);
                            if (initView != null) {
                                initView.setTag(position);
                                layout.addView(initView, -1, -1);
                                simpleImageView.setVisibility(View.GONE);
                            } else {
                                simpleImageView.updateImageSize(imageInfo.getWidth(), imageInfo.getHeight());
                            }
                        }
                    })
                    .setOldController(simpleImageView.getController())
                    .build();

            // A second fetch of the same request, separate from the controller, serves only to
            // record the request in requestCache once a bitmap arrives; failures are ignored.
            // CallerThreadExecutor runs the callbacks on whichever thread delivers the result.
            DataSource<CloseableReference<CloseableImage>> imagePipe = Fresco.getImagePipeline().fetchDecodedImage(request, null);
            imagePipe.subscribe(new BaseBitmapDataSubscriber() {

                @Override
                public void onNewResultImpl(@Nullable Bitmap bitmap) {
                    if (null == requestCache) {
                        requestCache = new WeakHashMap<>();
                    }
                    requestCache.put(position, request);
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {
                }
            }, CallerThreadExecutor.getInstance());


            simpleImageView.setController(controller);
            layout.addView(simpleImageView, -1, -1);
            container.addView(layout);

            // The layout itself is the page key, which isViewFromObject matches by identity.
            return layout;
        }

    }


}
