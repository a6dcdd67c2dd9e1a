/*
 * Runs a full-screen camera that walks the user through a list of image templates, taking one
 * photo or gallery image per template and returning the filled list as JSON. The caller passes the
 * templates as JSON, along with the selected index, the count of fixed templates and a limit on
 * extra shots. initView reads these extras before it wires any views. The camera is opened in
 * onResume or lazily in configureCamera, and released in onPause and surfaceDestroyed. Each
 * capture is decoded, rotated, saved and shown for confirmation; confirming writes its path into
 * the selected bean and moves the selection, with selectedPosition and templates shared by every
 * handler.
 */
package company.knowin.android.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.selverex.base.bean.AppraisalImageTemplateBean;
import com.selverex.image.camera.widget.ShutterButton;
import com.xcy.zj.R;

import app.adapter.AppraisalImageTemplateAdapter;
import app.ui.appraisal.camera.util.CameraSizeHelper;
import app.web.BaseActivity;
import app.ui.widgets.ConfirmDialog;
import app.util.LogUtils;
import app.util.ScreenUtil;
import app.util.SpUtils;
import app.util.ToastUtil;
import lib.common.image.PictureImageEngine;
import app.photo.core.media.callback.SaveCallback;
import app.photo.core.picker.ui.builder.PickerBuilder;
import app.media.util.ImageSaver;
import shared.kit.image.widget.focus.FocusIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Serves as its own surface callback, so the surface lifecycle drives the preview. It also handles
 * clicks, template list taps and autofocus results.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback,
        View.OnClickListener, BaseQuickAdapter.OnItemClickListener, Camera.AutoFocusCallback, SaveCallback {

    //闪光灯关闭状态
    public static final String OFF_FLASH_MODE = "off";

    //闪光灯常开
    public static final String TORCH_FLASH_MODE = "torch";

    /**
     * Bundle keys shared by launch and readIntentExtras; EXTRA_RESULT_DATA carries the updated
     * list back in finishWithResult.
     */
    public static final String EXTRA_TEMPLATE_DATA = "INTENT_TEMPLATE_DATA";
    public static final String EXTRA_SELECT_POSITION = "INTENT_SELECT_POSITION";
    public static final String EXTRA_MAX_SUPPLEMENT_COUNT = "INTENT_MAX_SUPPLEMENT_COUNT";
    public static final String EXTRA_RESULT_DATA = "INTENT_RESULT_DATA";
    public static final String EXTRA_TEMPLATE_SIZE = "INTENT_TEMPLATE_SIZE";

    //最大补拍数量，不包含固定模板数量
    public int maxSupplementCount = 4;

    //对焦区域坐标范围
    public int focusRange = 1000;
    public ImageView exampleImage;
    public ImageView watermarkImage;
    public ImageView previewImage;
    public TextView tipsText;
    public TextView titleText;
    public ImageView flashLightButton;
    public RelativeLayout menuContainer;
    public LinearLayout bottomContainer;
    public FrameLayout surfaceArea;
    //拍照结果图
    public RelativeLayout previewArea;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public RecyclerView templateList;
    public AppraisalImageTemplateAdapter templateAdapter;
    /**
     * Number of fixed templates at the head of the list; templates.size() - templateCount counts
     * the supplementary entries, including any add placeholder, e.g. 3 fixed in a list of 5 gives
     * 2.
     */
    public int templateCount = 0;
    /**
     * Null while no camera is open; every method that touches it checks for null first.
     */
    public Camera camera;
    public ArrayList<AppraisalImageTemplateBean> templates;

    /**
     * Surface height derived in configureCamera from the screen width and the preview aspect
     * ratio.
     */
    public int previewHeight;
    /**
     * Set by showCapturedPreview and written into the selected template only when the user
     * confirms with preview_ok.
     */
    public String currentImagePath;
    /**
     * Once a confirmed capture exists, back press asks before leaving instead of finishing at
     * once.
     */
    public boolean photoTaken;
    public ConfirmDialog quitDialog;
    public LinearLayout operatorLayout;
    public LinearLayout controllerLayout;
    public RelativeLayout watermarkArea;
    /**
     * Index into templates of the entry the next capture fills; it must stay within the list
     * bounds.
     */
    public int selectedPosition;
    /**
     * Back camera by default; rotateAndCrop and setCameraOrientation mirror only for the front
     * camera.
     */
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    public FocusIndicator focusView;
    public int screenWidth;
    public int screenHeight;
    /**
     * Real display size including system bars, filled in setupCamera and passed to the preview
     * size selection.
     */
    public Point displaySize = new Point();
    /**
     * Its orientation is the rotation takePicture applies to each captured image.
     */
    public Camera.CameraInfo cameraInfo;
    /**
     * True once the preview is running; cleared on shutter press and set again in onPictureTaken,
     * so taps during a capture are ignored.
     */
    public boolean shutterEnabled = false;
    /**
     * Null when the current template has no example image; it gates the example view's visibility
     * and tap-to-enlarge.
     */
    public String exampleImageUrl;

    /**
     * Height of the window area left visible after system decorations and the soft keyboard are
     * excluded.
     */
    public static int getVisibleHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    /**
     * Templates travel as a fastjson string; a null requestCode starts the activity without
     * expecting a result.
     */
    public static void launch(Activity activity, ArrayList<AppraisalImageTemplateBean> appraisalImageTemplateModel, int selectedPosition, int templateCount, int maxSupplementCount, Integer requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TEMPLATE_DATA, JSON.toJSONString(appraisalImageTemplateModel));
        bundle.putInt(EXTRA_SELECT_POSITION, selectedPosition);
        bundle.putInt(EXTRA_MAX_SUPPLEMENT_COUNT, maxSupplementCount);
        bundle.putInt(EXTRA_TEMPLATE_SIZE, templateCount);
        intent.putExtras(bundle);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public int getLayoutId() {
        // The title bar and fullscreen flags are applied here, next to the layout id, before the
        // layout is returned.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_camera;
    }

    @Override
    public void initView() {
        // Must come first, because the template list and showSelectedTemplate read templates and
        // selectedPosition; it throws when the extras are missing.
        readIntentExtras();
        surfaceArea = findViewById(R.id.custom_camera_surface_area);
        surfaceView = findViewById(R.id.surfaceView);
        surfaceHolder = surfaceView.getHolder();
        templateList = findViewById(R.id.image_container);
        exampleImage = findViewById(R.id.camera_picture_example);
        watermarkImage = findViewById(R.id.camera_watermark);
        tipsText = findViewById(R.id.camera_tips);
        menuContainer = findViewById(R.id.menu_container);
        bottomContainer = findViewById(R.id.bottom_container);
        titleText = findViewById(R.id.custom_camera_title);
        controllerLayout = findViewById(R.id.custom_camera_controller);
        operatorLayout = findViewById(R.id.custom_camera_operator);
        watermarkArea = findViewById(R.id.camera_watermark_area);
        previewImage = findViewById(R.id.camera_preview);
        flashLightButton = findViewById(R.id.custom_camera_flash_light);
        previewArea = findViewById(R.id.camera_preview_area);
        // Once registered, surfaceCreated, surfaceChanged and surfaceDestroyed start, restart and
        // release the camera preview.
        surfaceHolder.addCallback(this);
        exampleImage.setOnClickListener(this);
        // The adapter must exist before showSelectedTemplate calls notifyDataSetChanged on it.
        initTemplateList();
        showSelectedTemplate();
        bindListeners();
        // Fills displaySize and screenWidth, which configureCamera needs when the surface later
        // starts the preview.
        setupCamera();
    }

    /**
     * 设置当前显示的模板提示图，水印图、示例图
     */
    private void showSelectedTemplate() {
        // An out-of-range selected index from the caller throws here.
        AppraisalImageTemplateBean bean = templates.get(selectedPosition);
        bean.setSelected(true);
        titleText.setText(bean.getTemplateDescription());
        showWatermark(bean.getWatermarkImage(), bean.getTemplateTips());
        loadExampleImage(bean.getExampleImage());
        templateAdapter.notifyDataSetChanged();
        templateList.scrollToPosition(selectedPosition);
        LogUtils.info("ABC", "bean.getTemplate()-->" + bean.getTemplateImage());
        // A template that already has an image opens in the confirmation preview instead of the
        // live camera.
        if (bean.getImagePath() != null) {
            showCapturedPreview(bean.getImagePath());
        }
    }

    private void initTemplateList() {
        templateList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        templateAdapter = new AppraisalImageTemplateAdapter(templates);
        templateList.setAdapter(templateAdapter);
        templateAdapter.setOnItemClickListener(this);
    }


    /**
     * Clears the selection flag so no entry comes back marked selected; result code -1 is
     * Activity.RESULT_OK.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        templates.get(selectedPosition).setSelected(false);
        intent.putExtra(EXTRA_RESULT_DATA, JSON.toJSONString(templates));
        setResult(-1, intent);
        finish();
    }

    /**
     * Stores the confirmed path on the selected entry and moves to the next one. For example, with
     * 3 fixed templates and a limit of 2, a list [f0,f1,f2,add3] with index 3 selected gets index
     * 3 filled, gains a new add entry at index 4, and selection moves to 4.
     */
    private void applyCapturedImage() {
        photoTaken = true;
        AppraisalImageTemplateBean bean = templates.get(selectedPosition);
        bean.setImagePath(currentImagePath);
        bean.setSelected(false);
        templateAdapter.notifyItemChanged(selectedPosition);
        // The selection advances only while the supplementary count is under the limit. With 3
        // fixed templates, a limit of 2 and a list of 5 entries, 5-3=2 fails the test, so the same
        // entry stays selected and a further capture overwrites it.
        if (templates.size() - templateCount < maxSupplementCount) {
            // A new add placeholder is appended only when the last entry is already filled. When a
            // fixed template is confirmed while the trailing add entry is still empty, nothing is
            // appended and the selection simply steps forward.
            if (templates.get(templates.size() - 1).getImagePath() != null) {
                AppraisalImageTemplateBean addBean = new AppraisalImageTemplateBean(getString(R.string.custom_camera_example_add), R.mipmap.ic_add);
                templates.add(addBean);
            }
            selectedPosition++;
        }

        // selectedPosition may have changed above, so the UI is refreshed for the entry now
        // selected.
        AppraisalImageTemplateBean nextBean = templates.get(selectedPosition);
        nextBean.setSelected(true);
        showWatermark(nextBean.getWatermarkImage(), nextBean.getTemplateTips());
        loadExampleImage(nextBean.getExampleImage());
        titleText.setText(nextBean.getTemplateDescription());
        templateAdapter.notifyItemChanged(selectedPosition);
        templateList.smoothScrollToPosition(selectedPosition);
    }

    /**
     * Clears the preview callback before stopping and releasing the camera, then nulls the field
     * so onResume or configureCamera opens a fresh one.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Undoes the current image. When more than one supplementary entry exists, a supplementary
     * entry is removed outright and the add placeholder is restored if there is room. Otherwise
     * only the path is cleared. For example, with 3 fixed templates, a limit of 2 and
     * [f0,f1,f2,s3,add4], deleting at index 3 leaves [f0,f1,f2,add] with the add entry selected.
     */
    private void deleteCurrentImage() {
        if (templates.size() - templateCount > 1) {
            AppraisalImageTemplateBean bean = templateAdapter.getData().get(selectedPosition);
            // Supplementary entries keep the add placeholder's description after being filled, so
            // this string match is what tells them apart from fixed templates.
            if (bean.getTemplateDescription().equals(getString(R.string.custom_camera_example_add))) {
                //移除追加项
                templates.remove(selectedPosition);
                //增加追加项
                if (templates.size() - templateCount < maxSupplementCount && templates.get(templates.size() - 1).getImagePath() != null) {
                    AppraisalImageTemplateBean addBean = new AppraisalImageTemplateBean(getString(R.string.custom_camera_example_add), R.mipmap.ic_add);
                    templates.add(addBean);
                }
                selectedPosition = templates.size() - 1;
                templates.get(selectedPosition).setSelected(true);
            } else {
                templates.get(selectedPosition).setImagePath(null);
            }
        } else {
            AppraisalImageTemplateBean bean = templates.get(selectedPosition);
            bean.setImagePath(null);
        }

        // Whole-list refresh, because removal shifts the positions of the entries after it; the UI
        // then returns to live camera mode.
        templateAdapter.notifyDataSetChanged();
        showPreviewControls();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        ImageView preview_redo = findViewById(R.id.preview_redo);
        ImageView preview_ok = findViewById(R.id.preview_ok);
        ShutterButton btn_shutter = findViewById(R.id.btn_shutter);
        ImageView custom_camera_album = findViewById(R.id.custom_camera_album);
        findViewById(R.id.custom_camera_flash_light).setOnClickListener(this);
        findViewById(R.id.custom_camera_finish).setOnClickListener(this);
        findViewById(R.id.custom_camera_cancel).setOnClickListener(this);

        // Taps arriving within one second of the last accepted tap are dropped.
        addSubscription(RxView.clicks(custom_camera_album).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(o -> {
            openGallery();
        }));

        // The 700 ms throttle and the shutterEnabled flag together keep a second capture from
        // starting before onPictureTaken restores the preview.
        addSubscription(RxView.clicks(btn_shutter).throttleFirst(700, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (shutterEnabled) {
                takePicture();
                shutterEnabled = false;
            }

        }));

        // Preview controls are restored before applyCapturedImage moves the selection and
        // refreshes the watermark for the next entry.
        addSubscription(RxView.clicks(preview_ok).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
                    showPreviewControls();
                    applyCapturedImage();
                }));

        addSubscription(RxView.clicks(preview_redo).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            deleteCurrentImage();
        }));

        //点击聚焦
        focusView = new FocusIndicator(this);
        surfaceArea.addView(focusView);
        focusView.setVisibility(View.GONE);
        surfaceView.setOnTouchListener((v, event) -> {

            // Returning false in every case leaves the touch event unconsumed.
            if (camera == null) return false;
            //显示聚焦图片
            focusView.setFocusPoint(event.getX(), event.getY());
            focusView.startFocus();

            Camera.Parameters parameters = camera.getParameters();
            // Maps the touch point into the camera's -focusRange..+focusRange area space, e.g. a
            // tap at x=270 on a 1080-wide view gives 270/1080*2000-1000 = -500. Each axis divides
            // by the matching view dimension: x by the width and y by the height.
            int x = (int) (event.getX() / ((float) surfaceView.getWidth()) * (2 * focusRange)) - focusRange;
            int y = (int) (event.getY() / ((float) surfaceView.getHeight()) * (2 * focusRange)) - focusRange;
            // Builds a 200 by 200 square around the tap, clamped to the camera area bounds of
            // -1000 to 1000; x=-950 gives left -1000 and right -850.
            Rect rect = new Rect();
            rect.left = Math.max(x - 100, -1000);
            rect.top = Math.max(y - 100, -1000);
            rect.right = Math.min(x + 100, 1000);
            rect.bottom = Math.min(y + 100, 1000);
            // 1000 is the highest weight a Camera.Area accepts.
            Camera.Area area = new Camera.Area(rect, 1000);
            List<Camera.Area> meteringAreas = new ArrayList<>();
            List<Camera.Area> focusAreas = new ArrayList<>();
            // The tap area goes into both lists only when the device reports metering area
            // support; otherwise both lists stay empty.
            if (parameters.getMaxNumMeteringAreas() > 0) {

                meteringAreas.add(area);
                focusAreas.add(area);
            }
            // Auto mode replaces continuous focus so that autoFocus runs a single scan on the new
            // area.
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);//修改对焦模式
            parameters.setFocusAreas(focusAreas);
            parameters.setMeteringAreas(meteringAreas);
            try {
                // Any running focus scan is cancelled before the new areas are applied. Driver
                // exceptions are swallowed, so a rejected area leaves the camera as it was.
                camera.cancelAutoFocus();
                camera.setParameters(parameters);
                camera.autoFocus(this);
            } catch (Exception e) {
                // ignore
            }
            return false;
        });
    }

    /**
     * Built once on first use and reused on later calls; confirming finishes without setting a
     * result.
     */
    private void showQuitDialog() {
        if (quitDialog == null) {
            quitDialog = new ConfirmDialog(this, R.layout.layout_confirm_cancel_dialog);
            quitDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
            ((TextView) quitDialog.findViewById(R.id.confirm_dialog_content)).setText(R.string.custom_camera_quit_tips);
            quitDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(v -> quitDialog.dismiss());
            quitDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(v -> {
                quitDialog.dismiss();
                finish();
            });
        }
        quitDialog.show();
    }

    /**
     * The current mode is read from the stored preference, not from the camera. The preference and
     * icon are switched before setParameters is tried, and a failure shows a toast.
     */
    private void toggleFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        String currentFlashMode = (String) SpUtils.getPreference(this, "pref_flash_mode", OFF_FLASH_MODE);
        if (currentFlashMode.equals(OFF_FLASH_MODE)) {
            params.setFlashMode(TORCH_FLASH_MODE);
            SpUtils.putPreference(this, "pref_flash_mode", TORCH_FLASH_MODE);
            flashLightButton.setImageResource(R.mipmap.ic_flash_light_on);
        } else {
            params.setFlashMode(OFF_FLASH_MODE);
            SpUtils.putPreference(this, "pref_flash_mode", OFF_FLASH_MODE);
            flashLightButton.setImageResource(R.mipmap.ic_flash_light_off);
        }
        try {
            camera.setParameters(params);
        } catch (RuntimeException ex) {
            ToastUtil.show(this, R.string.camera_switch_light_failure);
        }
    }

    /**
     * Only the JPEG callback is supplied; the shutter and raw callbacks are null.
     */
    private void takePicture() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {

            @Override
            public void onPictureTaken(byte[] data, Camera tempCamera) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                // The bitmap is rotated by the sensor orientation and cropped square before it is
                // saved.
                Bitmap rotatedBitmap = rotateAndCrop(cameraId, cameraInfo.orientation, bitmap, options);
                ImageSaver.saveBitmapSafely(CameraActivity.this, rotatedBitmap, "pic", new SaveCallback() {
                    @Override
                    public void onSaveSuccess(String path) {
                        showCapturedPreview(path);
                    }

                    @Override
                    public void onSaveFailed(Exception e) {

                    }
                });
                // The bitmap is recycled once the save call returns.
                if (!rotatedBitmap.isRecycled()) {
                    rotatedBitmap.recycle();
                }
                // The camera stops its preview after takePicture, so it has to be restarted here
                // before the shutter is enabled again.
                tempCamera.startPreview();
                shutterEnabled = true;
            }
        });
    }

    /**
     * 读取传入的参数
     */
    private void readIntentExtras() {
        // With no extras, the activity finishes and then throws, so initView goes no further.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            throw new RuntimeException("appraisal config template is null");
        }
        String jsonTemplates = (String) bundle.get(EXTRA_TEMPLATE_DATA);
        selectedPosition = bundle.getInt(EXTRA_SELECT_POSITION, 0);
        maxSupplementCount = bundle.getInt(EXTRA_MAX_SUPPLEMENT_COUNT, 0);
        templateCount = bundle.getInt(EXTRA_TEMPLATE_SIZE, 0);
        // Templates are parsed from the fastjson string written by launch.
        templates = (ArrayList<AppraisalImageTemplateBean>) JSON.parseArray(jsonTemplates).toJavaList(AppraisalImageTemplateBean.class);
    }

    /**
     * Switches from the captured-image preview back to the live camera controls; the example view
     * returns only when the current template has one.
     */
    private void showPreviewControls() {
        controllerLayout.setVisibility(View.VISIBLE);
        watermarkArea.setVisibility(View.VISIBLE);
        if (exampleImageUrl != null) {
            exampleImage.setVisibility(View.VISIBLE);
        }
        operatorLayout.setVisibility(View.GONE);
        previewArea.setVisibility(View.GONE);
    }

    /**
     * Reads the camera's sensor info and the display sizes that configureCamera and takePicture
     * rely on later.
     */
    private void setupCamera() {
        cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getRealSize(displaySize);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // A nonzero value of this global setting makes ScreenUtil hide the navigation bar.
        if (Settings.Global.getInt(getContentResolver(), "force_fsg_nav_bar", 0) != 0) {
            ScreenUtil.hideNavigationBar(this);
        }
        // Keeps the menu drawn above the camera surface.
        menuContainer.bringToFront();
    }

    /**
     * Shows the focus result on the indicator, then hides it 500 ms later through a Handler post.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            LogUtils.info("ABC", "focusSuccess");
            focusView.focusSuccess();
        } else {
            LogUtils.info("ABC", "focusFailed");
            focusView.focusFailed();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (focusView != null)
                    focusView.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * Without a confirmed capture there is nothing to lose, so the activity finishes directly.
     */
    @Override
    public void onBackPressed() {
        if (photoTaken) {
            showQuitDialog();
        } else {
            finish();
        }
    }

    /**
     * The cancel button goes through onBackPressed so it gets the same quit confirmation.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.custom_camera_flash_light) {
            toggleFlash();
        } else if (id == R.id.custom_camera_finish) {
            finishWithResult();
        } else if (id == R.id.custom_camera_cancel) {
            onBackPressed();
        } else if (id == R.id.camera_picture_example) {
            if (exampleImageUrl != null) {
                ArrayList<String> list = new ArrayList<>(1);
                list.add(exampleImageUrl);
                previewImages(list);
            }
        }

    }

    /**
     * Dismissing the dialog keeps its window from outliving the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (quitDialog != null) {
            quitDialog.dismiss();
            quitDialog = null;
        }
    }

    /**
     * Hiding the surface destroys it, which triggers surfaceDestroyed. releaseCamera ignores a
     * null camera, so releasing twice does no harm.
     */
    @Override
    public void onPause() {
        if (surfaceView != null) {
            surfaceView.setVisibility(View.GONE);
        }

        releaseCamera();
        super.onPause();
    }

    /**
     * Only reopens when no camera is held. Making the surface visible again recreates it, which
     * runs surfaceCreated as well.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (camera == null) {
            camera = openCamera(cameraId);
            if (surfaceView != null) {
                surfaceView.setVisibility(View.VISIBLE);
            }
            if (surfaceHolder != null && camera != null) {
                startPreview(camera, surfaceHolder);
            }
        }
    }

    /**
     * The preview is stopped before startPreview applies new sizes, because Camera parameters such
     * as the preview size cannot change while it runs.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Nothing is restarted when the camera could not be opened.
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        startPreview(camera, holder);
    }

    /**
     * May pass a null camera; configureCamera then opens one.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(camera, holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Rotates by the sensor orientation and mirrors for the front camera. It then crops a square
     * of the shorter side from the top-left of the unrotated image, so a 4000x3000 capture becomes
     * 3000x3000. options must carry the decoded outWidth and outHeight.
     */
    public Bitmap rotateAndCrop(int cameraId, int rotation, Bitmap bitmap, BitmapFactory.Options options) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix.postScale(-1, 1);
        }

        int visibleHeight = Math.min(options.outWidth, options.outHeight);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, visibleHeight, visibleHeight, matrix, true);
        return bitmap;
    }

    /**
     * Opens the gallery for a single image, without the camera entry, cropping or compression;
     * files are capped through queryMaxFileSize(10).
     */
    public void openGallery() {
        PictureSelector.create(this)
                .openGallery(1)
                .selectionMode(1)
                .loadImageEngine(PictureImageEngine.getInstance())
                .queryMaxFileSize(10)
                .isCamera(false)
                .enableCrop(false)
                .compress(false)//是否是压缩
                .imageSpanCount(4)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // The real file path is preferred; getPath is the fallback when it is
                        // null.
                        String path;
                        if (result.get(0).getRealPath() != null) {
                            path = result.get(0).getRealPath();
                        } else {
                            path = result.get(0).getPath();
                        }
                        AppraisalImageTemplateBean bean =templates.get(selectedPosition);
                        bean.setImagePath(path);
                        bean.setSelected(false);
                        templateAdapter.notifyItemChanged(selectedPosition);
                        // Unlike applyCapturedImage, this step moves the selection only when it
                        // appends an add entry; otherwise the same entry stays selected.
                        if (templates.size() - templateCount < maxSupplementCount && templates.get(templates.size() - 1).getImagePath() != null) {
                            AppraisalImageTemplateBean addBean = new AppraisalImageTemplateBean(getString(R.string.custom_camera_example_add), R.mipmap.ic_add);
                            templates.add(addBean);
                            selectedPosition++;
                        }

                        AppraisalImageTemplateBean nextBean = templates.get(selectedPosition);
                        nextBean.setSelected(true);
                        showWatermark(nextBean.getWatermarkImage(), nextBean.getTemplateTips());
                        loadExampleImage(nextBean.getExampleImage());
                        templateAdapter.notifyItemChanged(selectedPosition);
                        templateList.smoothScrollToPosition(selectedPosition);
                        titleText.setText(nextBean.getTemplateDescription());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * A null or empty address hides the example view. A loaded image is requested at 256 px with a
     * half-size thumbnail, and the listener shows or hides the view by outcome.
     */
    private void loadExampleImage(String exampleImage) {
        if (exampleImage != null && !exampleImage.isEmpty()) {
            exampleImageUrl = exampleImage;
            Glide.with(this).load(exampleImage)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            CameraActivity.this.exampleImage.setVisibility(View.GONE);
                            // Returning false lets Glide go on with its own handling of the
                            // result.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            CameraActivity.this.exampleImage.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .apply(new RequestOptions().override(256))
                    .thumbnail(0.5f)
                    .into(this.exampleImage);
        } else {
            exampleImageUrl = null;
            this.exampleImage.setVisibility(View.GONE);
        }

    }

    /**
     * Turns the torch off, then swaps the live camera UI for the still image and stores its path
     * for confirmation.
     */
    private void showCapturedPreview(String path) {
        currentImagePath = path;
        turnOffTorch();
        Glide.with(this).load(path).into(previewImage);
        controllerLayout.setVisibility(View.GONE);
        watermarkArea.setVisibility(View.GONE);
        exampleImage.setVisibility(View.GONE);
        previewArea.setVisibility(View.VISIBLE);
        operatorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveSuccess(String path) {
    }

    @Override
    public void onSaveFailed(Exception e) {

    }

    /**
     * setParameters is called even when the torch was already off, reapplying the current
     * parameters.
     */
    private void turnOffTorch() {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        String currentFlashMode = (String) SpUtils.getPreference(this, "pref_flash_mode", OFF_FLASH_MODE);
        if (currentFlashMode.equals(TORCH_FLASH_MODE)) {
            SpUtils.putPreference(this, "pref_flash_mode", OFF_FLASH_MODE);
            flashLightButton.setImageResource(R.mipmap.ic_flash_light_off);
            params.setFlashMode(OFF_FLASH_MODE);
        }
        camera.setParameters(params);
    }

    /**
     * Returns null when the camera cannot be opened, for example when it is in use or permission
     * is denied; callers check for null.
     */
    private Camera openCamera(int cameraId) {
        Camera myCamera = null;
        try {
            myCamera = Camera.open(cameraId);
        } catch (Exception e) {
        }
        return myCamera;
    }

    /**
     * Opens the image picker in view-only mode with saving disabled.
     */
    private void previewImages(ArrayList<String> images) {
        int initPosition = 0;
        new PickerBuilder(this)
                .setSelectedImages(images)
                .setMaxCount(initPosition)
                .setSaveEnabled(false)
                .start();
    }

    /**
     * Combines the sensor orientation with the display rotation. A back sensor at 90 with
     * ROTATION_0 gives (90-0+360)%360=90. A front sensor at 270 gives 270, which then becomes
     * (360-270)%360=90 to offset the mirrored preview.
     */
    private void setCameraOrientation(Activity activity, int cameraId, Camera cameraDevice) {
        int displayOrientation = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        int degrees = activity.getWindowManager().getDefaultDisplay().getRotation();

        switch (degrees) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (cameraInfo.orientation + degrees) % 360;
            displayOrientation = (360 - displayOrientation) % 360;
        } else {
            displayOrientation = (cameraInfo.orientation - degrees + 360) % 360;
        }

        cameraDevice.setDisplayOrientation(displayOrientation);
    }

    /**
     * configureCamera may open a camera and store it in the field, so the local is reloaded from
     * it afterwards. A null result means no preview and the shutter stays disabled.
     */
    private void startPreview(Camera camera, SurfaceHolder surfaceHolder) {
        try {
            configureCamera(camera);
            camera = this.camera;
            if (camera == null) {
                return;
            }
            camera.setPreviewDisplay(surfaceHolder);
            setCameraOrientation(this, cameraId, camera);
            camera.startPreview();
            shutterEnabled = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the camera if needed, chooses continuous picture focus when the device supports it,
     * and sets the preview and picture sizes chosen by CameraSizeHelper.
     */
    private void configureCamera(Camera camera) {
        if (camera == null) {
            camera = openCamera(cameraId);
            this.camera = camera;
            if (camera == null) {
                return;
            }
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        //设置相机预览宽高
        Camera.Size preSize = CameraSizeHelper.getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), displaySize);
        parameters.setPreviewSize(preSize.width, preSize.height);
        //设置拍照输出图像的宽高
        Camera.Size pictureSize = CameraSizeHelper.getOptimalPictureSize(parameters.getSupportedPictureSizes());
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        camera.setParameters(parameters);
        // Preview sizes are landscape, so width over height is the portrait height ratio; for a
        // 1920x1080 preview on a 1080 px wide screen, 1080*1920/1080=1920.
        previewHeight = screenWidth * preSize.width / preSize.height;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, previewHeight);
        surfaceView.setLayoutParams(params);
    }

    /**
     * The tips text shows only alongside a watermark, and a null watermark hides both.
     */
    private void showWatermark(String watermark, String tips) {
        //加载水印图
        int visibility;
        if (watermark != null) {
            visibility = View.VISIBLE;
            watermarkImage.setVisibility(visibility);
            Glide.with(this).load(watermark).into(watermarkImage);
            tipsText.setText(tips);
            tipsText.setVisibility(View.VISIBLE);
        } else {
            visibility = View.GONE;
            tipsText.setVisibility(View.GONE);
            watermarkImage.setVisibility(visibility);
        }
    }

    /**
     * Tapping the entry that is already selected does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AppraisalImageTemplateBean bean = templates.get(position);
        LogUtils.info("ABC", "bean.getTemplate()-->" + bean.getTemplateImage());
        if (selectedPosition != position) {
            showPreviewControls();
            templates.get(selectedPosition).setSelected(false);
            bean.setSelected(true);
            showWatermark(bean.getWatermarkImage(), bean.getTemplateTips());
            loadExampleImage(bean.getExampleImage());
            // Both rows are refreshed before selectedPosition moves, so the old index still points
            // at the previously selected entry.
            adapter.notifyItemChanged(position);
            adapter.notifyItemChanged(selectedPosition);
            selectedPosition = position;
            titleText.setText(bean.getTemplateDescription());
            // An entry that already has an image opens in the confirmation preview instead of the
            // live camera.
            if (bean.getImagePath() != null) {
                showCapturedPreview(bean.getImagePath());
            }
        }

    }
}
