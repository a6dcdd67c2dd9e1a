/*
 * Full-screen pager over the image paths or URLs passed by PickerBuilder, opened at the passed
 * index; a tap on any image closes it. The save button exists only when a save path was sent.
 * Pressing it reads the current image's bytes on a worker thread. Back on the main thread, it
 * hands them to ImageSaver with a callback that shows a toast and forwards the result to the
 * callback PickerBuilder left in its static field.
 */
package app.photo.core.picker.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xcy.zj.R;

import app.media.util.ImageSaver;
import app.photo.core.media.callback.SaveCallback;
import app.photo.core.picker.ui.builder.PickerBuilder;
import app.util.ToastUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Missing from the first commit (the viewer PickerBuilder opens): full-size images to swipe
 * through, "n/m" on top; with a save path, a save button copies the image shown into the gallery
 * (ImageSaver) and tells the user and the opener's callback how it went.
 */
public class PickerPreviewActivity extends AppCompatActivity {
    /**
     * Extra keys shared with PickerBuilder, which fills them.
     */
    public static final String EXTRA_IMAGES = "picker_images";
    public static final String EXTRA_POSITION = "picker_position";
    public static final String EXTRA_SAVE_PATH = "picker_save_path";

    private ArrayList<String> images;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker_preview);
        images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        // Null unless the opener enabled saving; it decides whether the save button shows.
        String savePath = getIntent().getStringExtra(EXTRA_SAVE_PATH);
        TextView indexText = findViewById(R.id.picker_index_tv);
        pager = findViewById(R.id.picker_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(container.getContext());
                // FIT_CENTER shows the whole image inside the page.
                image.getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER);
                image.setImageURI(toUri(images.get(position)));
                image.setOnClickListener(v -> finish());
                // -1 is MATCH_PARENT for both width and height.
                container.addView(image, -1, -1);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view lets ViewPager drop pages that have scrolled away.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages count from 0 and the label counts from 1: page 2 of 5 reads "3/5".
                indexText.setText((position + 1) + "/" + images.size());
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // Set by hand because the listener fires only on a change of page, and opening at page 0
        // is no change.
        indexText.setText((position + 1) + "/" + images.size());
        pager.setCurrentItem(position, false);
        View save = findViewById(R.id.picker_save_tv);
        save.setVisibility(savePath == null ? View.GONE : View.VISIBLE);
        // The page is read at click time, so the image saved is the one on screen.
        save.setOnClickListener(v -> save(images.get(pager.getCurrentItem()), savePath));
    }

    private static Uri toUri(String image) {
        // Strings with a scheme, such as an http or content URL, are parsed; bare paths become
        // file URIs.
        return image.contains("://") ? Uri.parse(image) : Uri.fromFile(new File(image));
    }

    /** Reads the image (from the web or a file) off the main thread, then saves it on the main thread. */
    private void save(String image, String savePath) {
        // Read once per save, so a later viewer replacing the static field does not redirect this
        // result.
        SaveCallback callback = PickerBuilder.callback;
        new Thread(() -> {
            byte[] bytes = null;
            // URLs are fetched over the network and anything else is read as a local file; the
            // whole image is held in memory.
            try (InputStream in = image.contains("://") ? new URL(image).openStream() : Files.newInputStream(new File(image).toPath())) {
                bytes = in.readAllBytes();
            } catch (Exception e) {
                // reported below as a failed save
            }
            // Copied to an effectively final local so the lambda can capture it.
            byte[] data = bytes;
            runOnUiThread(() -> {
                SaveCallback result = new SaveCallback() {
                    @Override
                    public void onSaveSuccess(String path) {
                        ToastUtil.show(PickerPreviewActivity.this, R.string.picker_save_success);
                        if (callback != null) callback.onSaveSuccess(path);
                    }

                    @Override
                    public void onSaveFailed(Exception e) {
                        ToastUtil.show(PickerPreviewActivity.this, R.string.save_fail);
                        if (callback != null) callback.onSaveFailed(e);
                    }
                };
                // The IOException carries the image string as its message.
                if (data == null) {
                    result.onSaveFailed(new java.io.IOException(image));
                } else {
                    // Here this is the activity, since a lambda does not rebind it.
                    ImageSaver.saveBytes(this, data, savePath, result);
                }
            });
        }).start();
    }
}
