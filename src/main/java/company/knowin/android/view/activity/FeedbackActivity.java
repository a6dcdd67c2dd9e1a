/*
 * Collects a feedback text and up to MAX_IMAGE_COUNT images and submits them together with the
 * device brand and model. Images are held in a fixed-length imagePaths list in which an empty
 * string marks a free slot. Tapping a slot opens either the photo source dialog or a preview, and
 * the delete icon clears the slot. On submit, the non-empty paths are copied into uploadPaths.
 * With no images, submitFeedback runs at once; otherwise the flow is uploadImages, then the
 * presenter, then onFileTokenLoaded, uploadWithToken and uploadFiles, whose onComplete submits
 * with the keys collected in uploadedUrls. clickedPosition carries the tapped slot to the dialogs
 * and picker callbacks, and stopUpload is polled by the uploader to cut a run short.
 */
package company.knowin.android.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaeger.library.StatusBarUtil;
import com.selverex.base.bean.FileTokenBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.CustomTitleView;
import com.selverex.image.album.photopick.ui.SinglePreviewActivity;
import com.xcy.zj.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.adapter.FeedbackImageAdapter;
import app.album.model.SelectionState;
import app.album.picker.PhotoPicker;
import app.api.params.DeviceInfoParams;
import app.api.params.UploadTypeParams;
import lib.common.account.AuthManager;
import app.presenter.FeedbackPresenter;
import app.ui.widgets.BottomDialog;
import app.ui.widgets.ConfirmDialog;
import app.ui.widgets.LoadingDialog;
import app.upload.UploadCallback;
import app.upload.UploadFactory;
import app.util.LogUtils;
import app.util.ToastUtil;
import app.view.FeedbackCallback;
import app.web.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */

public class FeedbackActivity extends BaseActivity implements FeedbackCallback, View.OnClickListener {
    /**
     * 最多添加的图片数量
     */
    public static final int MAX_IMAGE_COUNT = 3;
    private CustomTitleView titleView;
    private EditText contentEdit;
    private TextView lengthText;
    private RecyclerView imageRecyclerView;
    /**
     * 图片的地址列表
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * 列表中非空的图片地址列表，用于传递给上传组件使用
     */
    private List<String> uploadPaths = new ArrayList<>();
    private FeedbackImageAdapter imageAdapter;
    private String deviceBrand;
    private String deviceModel;
    private BottomDialog imagePickDialog;
    private String selectedImagePath;
    private ConfirmDialog deleteDialog;
    /**
     * Set on every child click before any dialog opens, then read by the delete confirmation and
     * the picker callbacks, so those act on the slot tapped last.
     */
    private int clickedPosition;

    /**
     * 为 true 时终止上传
     */
    private boolean stopUpload = false;
    /**
     * 是否已获取上传 token
     */
    private boolean hasToken;
    /**
     * 上传成功的文件地址
     */
    private ArrayList<String> uploadedUrls;
    private LoadingDialog progressDialog;

    private FeedbackPresenter presenter = new FeedbackPresenter(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.personal_feedback_title);
        contentEdit = findViewById(R.id.feedback_content_edt);
        lengthText = findViewById(R.id.feedback_content_length_tv);
        imageRecyclerView = findViewById(R.id.imgRecyclerView);
        // Read once here and sent with every submission from this screen.
        deviceBrand = Build.BRAND;
        deviceModel = Build.MODEL;
        setupImageGrid();
        setupListeners();
    }

    private void setupImageGrid() {
        // Pre-filling with empty strings makes the grid show all MAX_IMAGE_COUNT slots from the
        // start, for example 3 empty add slots.
        for (int i = 0; i < MAX_IMAGE_COUNT; i++) {
            imagePaths.add("");
        }
        imageAdapter = new FeedbackImageAdapter(imagePaths);
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            clickedPosition = position;
            switch (view.getId()) {
                case R.id.delete_iv:
                    showDeleteDialog();
                    break;
                case R.id.img_iv:
                    // An empty slot opens the camera or album choice, and a filled slot opens a
                    // preview of that image.
                    if (TextUtils.isEmpty(imagePaths.get(position))) {
                        showImageDialog();
                    } else {
                        SinglePreviewActivity.start(this, imagePaths.get(position), true);
                    }
                    break;
            }
        });
        // The span count equals the slot count, so all slots sit in a single row.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, MAX_IMAGE_COUNT));
        imageRecyclerView.setAdapter(imageAdapter);
    }

    private void setupListeners() {
        titleView.setOnOperatorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackHistoryListActivity.start(FeedbackActivity.this, null);
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            @SuppressLint("StringFormatMatches")
            public void afterTextChanged(Editable s) {
                // Updates the length label after every edit with the current character count
                // formatted into the string resource.
                lengthText.setText(getString(R.string.max_length, s.length()));
            }
        });
        findViewById(R.id.feedback_commit).setOnClickListener(this);
    }

    @Override
    public void onFeedbackSubmitted(Response<Void> response) {
        if ("0000".equals(response.code)) {
            FeedbackSuccessActivity.Companion.start(this, null);
            finish();
        } else {
            ToastUtil.showMessage(this, response.message);
        }
    }

    @Override
    public void showError(Throwable throwable) {
        super.showError(throwable);
        ToastUtil.showError(this, getString(R.string.load_fail));
    }

    @Override
    public void onFileTokenLoaded(Response<FileTokenBean> response) {
        if ("0000".equals(response.code)) {
            hasToken = true;
            uploadWithToken(response.data.token, response.data.fileDirectory);
        } else {
            ToastUtil.showMessage(this, response.message);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_commit:
                // Text is required, while images are optional.
                if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    ToastUtil.showTip(this, getString(R.string.feedback_input_tips_toast));
                } else {
                    uploadPaths.clear();
                    // Example: slots ["", "a.jpg", "b.jpg"] give uploadPaths ["a.jpg", "b.jpg"]
                    // and take the upload path, while three empty slots submit directly.
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (!TextUtils.isEmpty(imagePaths.get(i))) {
                            uploadPaths.add(imagePaths.get(i));
                        }
                    }
                    if (uploadPaths.size() > 0) {
                        uploadImages();
                    } else {
                        submitFeedback();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any dialogs still held and drops the references once the activity is destroyed.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        if (imagePickDialog != null) {
            imagePickDialog.cancel();
            imagePickDialog = null;
        }
        if (deleteDialog != null) {
            deleteDialog.cancel();
            deleteDialog = null;
        }
    }

    /**
     * 显示图片删除对话框
     */
    private void showDeleteDialog() {
        // Built once and reused afterwards; the confirm handler reads clickedPosition when it is
        // pressed, not when the dialog is built.
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(this, R.layout.layout_confirm_dialog);
            deleteDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
            ((TextView) deleteDialog.findViewById(R.id.confirm_dialog_content)).setText(R.string.personal_feedback_delete_img);
            deleteDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(v -> deleteDialog.dismiss());
            deleteDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(v -> {
                deleteDialog.dismiss();
                // Writing an empty string returns the slot to its add state instead of removing
                // it, so the list length stays fixed.
                imageAdapter.setData(clickedPosition, "");
            });
        }
        deleteDialog.show();
    }

    /**
     * 显示图片选择对话框
     */
    private void showImageDialog() {
        if (imagePickDialog == null) {
            // Built lazily once, with one option for the camera, one for the album and one that
            // simply closes it.
            imagePickDialog = new BottomDialog(this, R.layout.layout_feedback_img_dialog);
            imagePickDialog.findViewById(R.id.dialog_take_pic_tv).setOnClickListener(v -> {
                imagePickDialog.dismiss();
                // The photo is taken only when all the permissions are granted.
                addSubscription(new RxPermissions(this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(b -> {
                            if (b) {
                                takePhoto();
                            }
                        }));
            });
            imagePickDialog.findViewById(R.id.dialog_update_head_img_tv).setOnClickListener(v -> {
                imagePickDialog.dismiss();
                addSubscription(new RxPermissions(this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(b -> pickFromAlbum()));
            });
            imagePickDialog.findViewById(R.id.dialog_appraisal_have_tag_no_tv).setOnClickListener(v -> imagePickDialog.dismiss());
        }
        imagePickDialog.show();
    }

    public void pickFromAlbum() {
        // Album picker limited to a single compressed still image, with no crop, GIFs or video.
        new PhotoPicker(this).type(PhotoPicker.sourceType)
                .maxCount(1)
                .crop(false)
                .showGif(false)
                .spanCount(4)
                .showVideo(false)
                .compress(true)
                .preview(true)
                .listener(new PhotoPicker.OnSelectListener() {
                    @Override
                    public void onSelect(SelectionState selectionState) {
                        // With maxCount 1, the first selected path is the only one and is written
                        // into the slot that was tapped.
                        selectedImagePath = (String) selectionState.getSelectedPaths().get(0);
                        imageAdapter.setData(clickedPosition, selectedImagePath);
                        imageAdapter.notifyDataSetChanged();
                    }
                }).start();
    }

    /**
     * Same settings as the album picker, but it opens the camera first.
     */
    public void takePhoto() {
        new PhotoPicker(this).type(PhotoPicker.sourceType)
                .maxCount(1)
                .crop(false)
                .showGif(false)
                .openCamera(true)
                .spanCount(4)
                .showVideo(false)
                .compress(true)
                .preview(true)
                .listener(new PhotoPicker.OnSelectListener() {
                    @Override
                    public void onSelect(SelectionState selectionState) {
                        selectedImagePath = (String) selectionState.getSelectedPaths().get(0);
                        imageAdapter.setData(clickedPosition, selectedImagePath);
                        imageAdapter.notifyDataSetChanged();
                    }
                }).start();
    }

    /**
     * 提交意见反馈内容
     */
    private void submitFeedback() {
        // uploadedUrls holds the keys from the most recent upload run, and the device fields come
        // from initView.
        DeviceInfoParams params = new DeviceInfoParams(AuthManager.getInstance().getToken(),
                contentEdit.getText().toString(),
                "3.2.6", deviceBrand,
                deviceModel,
                uploadedUrls);
        presenter.userFeedback(params);
    }

    /**
     * 获取上传图片所需的 token
     */
    private void uploadImages() {
        // Asks for a token of the "FEEDBACK_PIC" type; the reply arrives in onFileTokenLoaded,
        // which starts the actual upload.
        UploadTypeParams params = new UploadTypeParams(AuthManager.getInstance().getToken(), "FEEDBACK_PIC");
        presenter.getFileToken(params);
    }

    /**
     * 上传图片
     * @param token 上传需要的令牌
     * @param fileDirectory 上传后的文件存放目录
     */
    private void uploadWithToken(String token, String fileDirectory) {
        // Cleared so that a cancel or error from an earlier run does not stop this new run through
        // the recorder.
        stopUpload = false;
        LogUtils.info("ABC", "upload size-->" + uploadPaths.size());
        // Starts the upload 500 ms later on a Handler tied to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the uploadPaths field when the runnable fires, not when it is posted.
                uploadFiles(uploadPaths, token, fileDirectory);
            }
        }, 500);
    }

    private void uploadFiles(List<String> paths, String token, String fileDirectory) {
        // Each run starts with an empty key list, and total is fixed from the paths given at the
        // start.
        uploadedUrls = new ArrayList<>();
        final int total = paths.size();
        UploadFactory.create(this)
                .setFilePaths(paths)
                .setToken(token)
                .setKeyPrefix(fileDirectory)
                .setResumable(true)
                .setChunkSize(2048)
                .setCallback(new UploadCallback() {
                    @Override
                    public void onPrepare() {
                        // 开始
                        LogUtils.info("ABC", "onPrepare");
                        // Shows the starting progress as 0 done out of total, for example 0 and 2
                        // for two images.
                        showUploadProgress(getString(R.string.publish_appraisal_progress_tips, uploadedUrls.size(), total));
                    }

                    @Override
                    public void onProgress(String path, double progress) {
                        // 更新进度
                        LogUtils.info("ABC", "onProgress-->" + path);
                    }

                    @Override
                    public void onSuccess(String key, String finalPath) {
                        // 每个文件上传成功均会执行该方法
                        LogUtils.info("ABC", "onNext-->" + key);
                        // The count is read before this key is appended, so it shows the files
                        // finished before this one; with 2 files, the first success shows 0 and
                        // the second shows 1.
                        showUploadProgress(getString(R.string.publish_appraisal_progress_tips, uploadedUrls.size(), total));
                        uploadedUrls.add(key);
                    }

                    @Override
                    public void onError(String message) {
                        LogUtils.info("ABC", "onError-->" + message);
                        // Ends the run without submitting, because the recorder now returns true
                        // and the progress dialog is hidden.
                        hasToken = false;
                        stopUpload = true;
                        dismissProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        // 全部操作完成
                        LogUtils.info("ABC", "onSuccess");
                        hasToken = false;
                        dismissProgressDialog();
                        // Submits the feedback text together with every key that onSuccess
                        // collected.
                        submitFeedback();
                    }
                })
                // 返回true可终止上传
                .setRecorder(() -> stopUpload)
                .start();
    }

    private void showUploadProgress(String message) {
        // The dialog is created once; its dismiss listener makes any dismissal stop the upload
        // through stopUpload.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.showLoading();
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    stopUpload = true;
                    hasToken = false;
                }
            });
        }
        progressDialog.setLoadingText(message);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            // hide() keeps the dialog for reuse and does not fire the dismiss listener, so
            // stopUpload is not set here.
            progressDialog.hide();
        }
    }
    /**
     * A null requestCode starts the screen without expecting a result.
     */
    public static void start(Activity context, Integer requestCode) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        if (requestCode == null) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }
}
