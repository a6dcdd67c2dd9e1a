/*
 * Lets the user add pictures to an online appraisal order and submit them with a remark. launch
 * packs the order detail and id into the intent, and initView reads them back before binding
 * views. It then builds one required picture slot per imperfect-info tag, plus a trailing "more"
 * slot. Tapping a slot asks for storage and camera permissions, then opens CameraActivity, and its
 * result replaces the shared templateList. Submitting runs in order: check the slots, ask the
 * presenter for a file token, upload every picked path through UploadFactory, then send the
 * uploaded file names to the presenter. onStringResult closes the screen with RESULT_OK.
 */
package company.knowin.android.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.selverex.base.bean.AppraisalImageTemplateBean;
import com.selverex.base.bean.FileTokenBean;
import com.selverex.base.bean.OnlineOrderDetailBean;
import com.selverex.base.response.Response;
import com.selverex.base.widget.CustomTitleView;
import com.xcy.zj.R;

import app.api.params.SubmitOnlineOrderParams;
import app.api.params.UploadTypeParams;
import app.appraisal.AppraisalType;
import app.adapter.AppraisalImageAdapter;
import app.presenter.ComplementOnlineOrderPicturePresenter;
import app.upload.UploadCallback;
import app.upload.UploadFactory;
import app.util.ImageLoader;
import app.util.KeyboardUtils;
import app.util.LogUtils;
import app.util.ToastUtil;
import app.ui.widgets.ConfirmDialog;
import app.ui.widgets.LoadingDialog;
import app.ui.widgets.TitleViewHelper;
import app.view.FileTokenView;
import app.web.BaseActivity;
import lib.common.account.AuthManager;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 补充图片界面
 *
 */
public class ComplementPictureActivity extends BaseActivity implements FileTokenView {
    /**
     * launch writes these two extras and readIntentExtras reads them back under the same keys, so
     * a change to either key must be made in both places.
     */
    public static final String EXTRA_ORDER_DETAIL="OnlineOrderDetailBean";
    public static final  String EXTRA_ORDER_ID="OnlineOrderId";

    public CustomTitleView titleView;
    public TextView goodsTitle;
    public ImageView goodsImage;
    public EditText commentEdit;
    public RecyclerView pictureRecycler;
    public TextView fillCountView;
    public ConfirmDialog cancelDialog;
    public LoadingDialog progressDialog;
    /**
     * Used three ways: as the grid's span count, as the cap handed to CameraActivity, and as the
     * limit on extra pictures beyond the tag slots in onActivityResult.
     */
    public static final int MAX_PICK_COUNT = 4;
    /**
     * Request code for CameraActivity, which onActivityResult matches to accept the returned
     * picture list.
     */
    public static final int REQUEST_PICK_IMAGES = 1;
    public static final int REQUEST_CODE_CAMERA = 10001;
    /**
     * Replies from the presenter come back through the FileTokenView callbacks onFileTokenLoaded
     * and onStringResult.
     */
    public ComplementOnlineOrderPicturePresenter presenter = new ComplementOnlineOrderPicturePresenter(this);
    public AppraisalType appraisalType;
    public AppraisalImageAdapter adapter;
    /**
     * Backs the picture grid. It is cleared and refilled in place, and each time
     * adapter.notifyDataSetChanged() follows so the grid redraws.
     */
    public ArrayList<AppraisalImageTemplateBean> templateList = new ArrayList<>();
    public String remark;
    public OnlineOrderDetailBean orderDetail;
    public long orderId;
    /**
     * Number of imperfect-info tag slots at the head of templateList. onActivityResult subtracts
     * it so that only extra pictures count against MAX_PICK_COUNT.
     */
    public int tagCount=0;
    public List<String> uploadPaths;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complement_picture;
    }

    @Override
    public void initView() {
        // Must run first, because bindGoodsInfo and refreshTemplates both dereference orderDetail.
        readIntentExtras();
        titleView = findViewById(R.id.complement_picture_title);
        goodsImage =  findViewById(R.id.complement_picture_appraisal_goods_img_iv);
        goodsTitle =  findViewById(R.id.complement_picture_appraisal_goods_title_tv);
        commentEdit = findViewById(R.id.complement_picture_other_edt);
        pictureRecycler = findViewById(R.id.complement_picture_RecyclerView);
        fillCountView = findViewById(R.id.complement_picture_other_fill_count_tv);

        // The adapter has to exist before bindGoodsInfo, because its final refreshTemplates call
        // invokes adapter.notifyDataSetChanged().
        initRecyclerView();
        bindGoodsInfo();
        bindListeners();
    }

    private void initRecyclerView() {
        // One row holds MAX_PICK_COUNT cells, so four slots sit side by side.
        pictureRecycler.setLayoutManager(new GridLayoutManager(this, MAX_PICK_COUNT));
        adapter = new AppraisalImageAdapter(templateList);
        pictureRecycler.setAdapter(adapter);
        // Storage and camera permissions are requested before opening the camera page; launch
        // happens only when all of them are granted.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            KeyboardUtils.hideKeyboard(this);
            addSubscription(new com.tbruyelle.rxpermissions2.RxPermissions(this).request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            ).subscribe(diskGranted -> {
                if (diskGranted) {
                    // Passes the current slot list, the tapped position, the tag count and the
                    // cap. The edited list returns through onActivityResult under
                    // REQUEST_PICK_IMAGES.
                    CameraActivity.launch(this, templateList, position, tagCount, MAX_PICK_COUNT, REQUEST_PICK_IMAGES);
                }
            }));
        });
    }

    /**
     * Rebuilds the slots from the order's tag list: one required slot per tag, each carrying that
     * tag's name and example picture, then one optional "more" slot. For example, two tags give
     * tagCount 2 and three slots, of which the first two are required.
     */
    private void refreshTemplates() {
        templateList.clear();
        tagCount=orderDetail.getImperfectInfoTagList().size();
        for (int i = 0; i <orderDetail.getImperfectInfoTagList().size() ; i++) {
            AppraisalImageTemplateBean bean = new AppraisalImageTemplateBean(orderDetail.getImperfectInfoTagList().get(i).getTagName(), R.mipmap.icon_company);
            bean.setExampleImage(orderDetail.getImperfectInfoTagList().get(i).getExamplePic());
            // validateImages checks only this flag, so the trailing "more" slot, which lacks it,
            // may stay empty.
            bean.setNeededStatus(true);
            templateList.add(bean);
        }
        templateList.add(new AppraisalImageTemplateBean(getString(R.string.publish_appraisal_image_more), R.mipmap.ic_add));

        adapter.notifyDataSetChanged();
    }

    private void bindListeners() {
        // throttleFirst lets the first tap through and drops further taps for one second. A double
        // tap therefore cannot start two token requests and uploads.
        addSubscription(
                com.jakewharton.rxbinding2.view.RxView.clicks(findViewById(R.id.complement_picture_commit_tv))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                submit();
                            }
                        })
        );

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("StringFormatMatches")
            @Override
            public void afterTextChanged(Editable s) {
                // Refreshes the counter after every edit, formatting the current text length into
                // the max_length string.
                fillCountView.setText(getString(R.string.max_length, s.length()));
            }
        });

        titleView.setOnCustomTitleClickListener(new CustomTitleView.OnCustomTitleClickListener() {
            @Override
            public void onBackClick(View v) {
                // The back button asks for confirmation instead of closing the screen at once.
                showCancelDialog();
            }

            @Override
            public void onOperateLeftClick(View v) {
                TitleViewHelper.applyTitleStyle(this, v);
            }

            @Override
            public void onOperateClick(View v) {
            }
        });
    }

    /**
     * Fills the goods header and then derives the appraisal type. When the extra name contains the
     * brand, every occurrence of the brand is removed from it. For example, brand "Nike" with
     * extra "Nike Air" is shown with the parts "Nike" and " Air". An empty or null extra name
     * falls back to the brand-only format.
     */
    private void bindGoodsInfo() {
        ImageLoader.loadImage(this, orderDetail.getLogo(), goodsImage, R.mipmap.ic_appraisal_placeholder);
        if (TextUtils.isEmpty(orderDetail.getExtraName())) {
            goodsTitle.setText(getString(R.string.common_str_product_name_double_parts_without_extras, orderDetail.getBrandName()));
        } else {
            if (orderDetail.getExtraName().contains(orderDetail.getBrandName())) {
                goodsTitle.setText(getString(R.string.common_str_product_name_double_parts, orderDetail.getBrandName(), orderDetail.getExtraName().replace(orderDetail.getBrandName(), "")));
            } else {
                goodsTitle.setText(getString(R.string.common_str_product_name_double_parts, orderDetail.getBrandName(), orderDetail.getExtraName()));
            }
        }

        // Only an order class equal to the sneaker code selects sneakers, and every other value
        // selects clothes. The result is sent with the file-token request.
        if(orderDetail.getOrderClass()== AppraisalType.APPRAISAL_TYPE_SNEAKER.getCode()){
            appraisalType=AppraisalType.APPRAISAL_TYPE_SNEAKER;
        }else{
            appraisalType=AppraisalType.APPRAISAL_TYPE_CLOTHES;
        }
        refreshTemplates();
    }

    private void showCancelDialog() {
        // The dialog is built once and reused. Its button listeners are set again on every show.
        if (cancelDialog == null) {
            cancelDialog = new ConfirmDialog(this, R.layout.layout_confirm_dialog);
            cancelDialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
            ((TextView) cancelDialog.findViewById(R.id.confirm_dialog_content)).setText(R.string.complement_picture_cancel_tips);
        }
        cancelDialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(v -> cancelDialog.dismiss());
        cancelDialog.findViewById(R.id.confirm_dialog_confirm).setOnClickListener(v -> {
            // The dialog is dismissed before finish() so its window does not outlive the activity.
            cancelDialog.dismiss();
            finish();
        });
        cancelDialog.show();
    }

    private void submit() {
        // The remark is captured at tap time and later sent along with the uploaded file names.
        remark = commentEdit.getText().toString();
        // A failed check stops here, before any network request is made.
        if (!validateImages()) {
            return;
        }
        submitRequest();
    }

    private void submitRequest() {
        // First network step of a submission. It sends the user's auth token and the appraisal
        // type, and the reply arrives in onFileTokenLoaded.
        presenter.getFileToken(new UploadTypeParams(AuthManager.getInstance().getToken(),appraisalType));
    }

    /**
     * Fails with a tip when the list is empty or when any required slot has no image path. Slots
     * without the needed flag may be empty.
     */
    private boolean validateImages() {
        if (templateList.size() == 0) {
            ToastUtil.showTip(this, getString(R.string.publish_appraisal_not_fill_img_tips));
            return false;
        } else {
            for (AppraisalImageTemplateBean bean : templateList) {
                if  (bean.isNeededStatus()&&bean.getImagePath() == null) {
                    ToastUtil.showTip(this, getString(R.string.publish_appraisal_not_fill_img_tips));
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public void onFileTokenLoaded(Response<FileTokenBean> response) {
        // Only code "0000" starts the upload, using the returned token and directory. Any other
        // code just shows the server's message.
        if ("0000".equals(response.code)) {
            uploadWithToken(response.data.token,response.data.fileDirectory);
        } else ToastUtil.showToast(this, response.message);
    }

    @Override
    public void onStringResult(Response<String> response) {
        // Last step of a submission. RESULT_OK lets a caller that launched with a request code
        // react before this screen closes.
        if ("0000".equals(response.code)) {
            ToastUtil.showToast(this, response.message);
            setResult(RESULT_OK);
            finish();
        } else ToastUtil.showToast(this, response.message);
    }

    /**
     * Reset to false at the start of each upload, and set to true on an upload error or when the
     * progress dialog is dismissed. The uploader reads it through setRecorder.
     */
    public boolean uploading = false;
    private void showProgressMessage(String message) {
        // The dialog is created once, so its dismiss listener is attached a single time. Later
        // calls only change the text.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.showLoading();
            progressDialog.setOnDismissListener(dialog -> uploading = true);
        }
        progressDialog.setLoadingText(message);
        // Skips showing when the activity is finishing, so no dialog window is attached to an
        // activity that is going away.
        if (!isFinishing()) progressDialog.show();
    }

    private void hideProgressDialog() {
        // hide keeps the instance for the next upload, and onDestroy later cancels it.
        if (progressDialog != null) progressDialog.hide();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or different result leaves the current slots unchanged.
        if (requestCode == REQUEST_PICK_IMAGES && resultCode == RESULT_OK) {
            //接收拍照页返回的图片列表
            List<AppraisalImageTemplateBean> beans=JSON.parseArray(data.getStringExtra("INTENT_RESULT_DATA")).toJavaList(AppraisalImageTemplateBean.class);
            templateList.clear();
            templateList.addAll(beans);
            //除去瑕疵标签项，图片少于最大数且最后一项已有图片时，追加“更多”项
            if(templateList.size()-tagCount<MAX_PICK_COUNT&&templateList.get(templateList.size()-1).getImagePath()!=null){
                templateList.add(new AppraisalImageTemplateBean(getString(R.string.publish_appraisal_image_more), R.mipmap.ic_add));
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both dialogs are cancelled and their references dropped, so neither outlives the
        // destroyed activity.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        if (cancelDialog != null) {
            cancelDialog.cancel();
            cancelDialog = null;
        }
    }

    /**
     * When requestCode is null, the screen starts plainly. Otherwise the caller receives RESULT_OK
     * from onStringResult after a successful submission.
     */
    public static void launch(Activity activity, OnlineOrderDetailBean onlineOrderDetailBean,long orderId, Integer requestCode) {
        Intent intent = new Intent(activity, ComplementPictureActivity.class);
        intent.putExtra(EXTRA_ORDER_DETAIL,onlineOrderDetailBean);
        intent.putExtra(EXTRA_ORDER_ID,orderId);

        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();

        // Without extras the screen shows a system-error tip and finishes.
        if (bundle != null) {
            orderDetail=(OnlineOrderDetailBean) bundle.get(EXTRA_ORDER_DETAIL);
            orderId=bundle.getLong(EXTRA_ORDER_ID);
        }else {
            ToastUtil.showTip(this,R.string.common_str_system_error);
            finish();
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        com.jaeger.library.StatusBarUtil.setColor(this, androidx.core.content.ContextCompat.getColor(this, R.color.color_FFFFFF));
        com.jaeger.library.StatusBarUtil.setLightMode(this);
    }

    /**
     * 根据token上传图片
     * @param token 密钥
     * @param fileDirectory 图片存储目录
     */
    private void uploadWithToken(String token,String fileDirectory) {
        // Clears any earlier cancel or error, so the recorder does not treat this new upload as
        // stopped.
        uploading = false;
        List<String> paths = new ArrayList<>();
        // Collects every slot that has an image path, required and extra alike, in grid order.
        // Empty slots are skipped.
        for (AppraisalImageTemplateBean bean : templateList) {
            if (bean.getImagePath() != null) {
                paths.add(bean.getImagePath());
                LogUtils.info("ABC", "path-->" + bean.getImagePath());
            }
        }

        LogUtils.info("ABC", "upload size-->" + paths.size());

        // The upload begins 500 ms later on a Handler bound to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                compressImages(paths, token,fileDirectory);
            }
        }, 500);
    }

    private void submitImages(List<String> paths) {
        // Sends the uploaded file names rather than the local paths, together with the order's
        // online id and the remark captured in submit.
        SubmitOnlineOrderParams params = new SubmitOnlineOrderParams(AuthManager.getInstance().getToken(), orderDetail.getOnlineOrderId(), paths, remark);
        presenter.complementOnlineAppraisalPicture(params);
    }

    /**
     * Configures and starts the upload of all paths under the given token and key prefix. File
     * names reported in onSuccess are collected, and onComplete submits them. size is fixed at the
     * start, so with three paths the first progress text is formatted with 0 and 3.
     */
    private void compressImages(List<String> paths, String token, String fileDirectory) {
        final List<String> uploadSuccessPaths = new ArrayList<>();
        final int size = paths.size();
        UploadFactory.create(this)
                .setFilePaths(paths)
                .setToken(token)
                .setKeyPrefix(fileDirectory)
                .setResumable(true)
                .setChunkSize(2 * 1024)
                .setCallback(new UploadCallback() {

                    @Override
                    public void onPrepare() {
                        LogUtils.info("ABC", "onPrepare");
                        showProgressMessage(getString(R.string.publish_appraisal_progress_tips, uploadSuccessPaths.size(), size));
                    }

                    @Override
                    public void onSuccess(String filename, String imgPath) {
                        LogUtils.info("ABC", "onNext-->" + filename);
                        showProgressMessage(getString(R.string.publish_appraisal_progress_tips, uploadSuccessPaths.size(), size));
                        // The progress text is built from the list size before this name is
                        // appended.
                        uploadSuccessPaths.add(filename);
                    }

                    @Override
                    public void onProgress(String name, double progress) {
                        LogUtils.info("ABC", "onProgress-->" + name);
                    }

                    @Override
                    public void onError(String msg) {
                        LogUtils.info("ABC", "onError-->" + msg);
                        // The error path only hides the dialog, so nothing is submitted and the
                        // user can tap commit again.
                        uploading = true;
                        hideProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.info("ABC", "onSuccess");
                        hideProgressDialog();
                        // Submits whatever file names were collected up to this point.
                        submitImages(uploadSuccessPaths);
                    }
                })
                //进度框关闭或上传出错后 uploading 为 true
                .setRecorder(() -> uploading)
                .start();
    }
}
