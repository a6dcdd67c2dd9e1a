/*
 * Reads a barcode or QR code with the camera, or decodes one from a picked gallery image, and
 * returns the text to the caller as EXTRA_LOGISTICS_NUMBER with RESULT_OK. initView builds a
 * CaptureHelper over the preview, viewfinder and flash views. The lifecycle and touch overrides
 * pass each of those events on to it. Both the live scan and the album path end in
 * onResultCallback, which sets the result and closes the screen.
 */
package company.knowin.android.view.activity;

import com.king.zxing.util.CodeUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.jaeger.library.StatusBarUtil;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.king.zxing.ViewfinderView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.xcy.zj.R;

import com.king.zxing.CaptureHelper;
import com.king.zxing.OnCaptureCallback;

import app.web.BaseActivity;
import app.util.ToastUtil;
import lib.common.image.PictureImageEngine;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 线下订单-立即寄送-扫一扫
 */
public class OrderNumberScanActivity extends BaseActivity implements OnCaptureCallback {

    /**
     * Request code callers use when starting this screen; OfflineOrderImmediateDeliveryActivity
     * checks it in onActivityResult.
     */
    public static final int REQUEST_SCAN = 11111;
    public static final String EXTRA_LOGISTICS_NUMBER = "logisticsNumber";
    public CaptureHelper captureManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zxing;
    }

    @Override
    public void initView() {

        SurfaceView surfaceView = findViewById(R.id.surfaceView);
        ViewfinderView viewfinderView = findViewById(R.id.viewfinderView);
        View flash = findViewById(R.id.ivFlash);

        // 初始化捕获
        captureManager = new CaptureHelper(this, surfaceView, viewfinderView, flash);
        captureManager.setOnCaptureCallback(this);
        // Starts the helper's lifecycle; onResume, onPause and onDestroy below forward the
        // remaining steps.
        captureManager.onCreate();

        // 配置
        captureManager.vibrate(true)
                .fullScreenScan(true)
                .supportVerticalCode(true)
                .continuousScan(false);

        findViewById(R.id.custom_camera_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage and camera permissions are requested before the gallery is opened.
                addSubscription(new RxPermissions(OrderNumberScanActivity.this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean result) throws Exception {
                                scanFromAlbum();
                            }
                        }));
            }
        });

        findViewById(R.id.order_number_scan_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is torn down after the base class's onDestroy.
        captureManager.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    public boolean onResultCallback(String result) {
        // Puts the decoded text under EXTRA_LOGISTICS_NUMBER with RESULT_OK, then closes; the
        // album path calls this method too.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_LOGISTICS_NUMBER, result);
        setResult(RESULT_OK, intent);
        finish();
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event goes to the helper first and is then still handled by the default
        // implementation.
        captureManager.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void setStatusBarColor() {
        // Only makes the status bar translucent over the camera preview; the base class's status
        // bar setup is not called.
        StatusBarUtil.setTranslucent(this);
    }

    public static void start(Activity activity, Integer requestCode) {
        Intent intent = new Intent(activity, OrderNumberScanActivity.class);
        if (null == requestCode) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode.intValue());
        }
    }

    public void scanFromAlbum() {
        // Opens the gallery for a single image, with no camera entry, no cropping and four images
        // per row; the picked image's path is decoded afterwards.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .loadImageEngine(PictureImageEngine.getInstance())
                .queryMaxFileSize(5F)
                .isCamera(false)
                .enableCrop(false)
                .imageSpanCount(4)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        // Only the first item is decoded; single selection mode means one item is
                        // expected.
                        String result = com.king.zxing.util.CodeUtils.parseCode(list.get(0).getPath());
                        // If nothing decodes, a tip appears and the screen closes without setting
                        // a result, so the caller sees RESULT_CANCELED and keeps its field
                        // unchanged.
                        if (result == null || result.isEmpty()) {
                            ToastUtil.showTip(OrderNumberScanActivity.this, R.string.scan_with_empty_content);
                            finish();
                        } else {
                            onResultCallback(result);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
}
