/*
 * Shows the signed-in user's avatar, nickname, gender and signature, and lets the user change
 * them. The text fields open their own editing activities, while the avatar is changed here.
 * Changing the avatar runs as a chain: the dialog requests permissions, and the picker returns a
 * square-cropped file. Then requestFileToken asks the presenter for an upload token,
 * onFileTokenLoaded starts the upload, onSuccess saves the returned URL through updateAvatar, and
 * onProfileSaved fetches the profile again so onUserInfoLoaded can store it in AuthManager.
 * bindUserInfo fills the views from userInfo, both at startup and whenever the registered observer
 * reports a changed user.
 */
package company.knowin.android.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.selverex.base.bean.FileTokenBean;
import com.selverex.base.bean.UserInfoBean;
import com.selverex.base.response.Response;
import com.xcy.zj.R;

import app.web.BaseActivity;
import app.login.ImageParamsUtil;
import app.presenter.PersonalPresenter;
import app.view.UserInfoView;
import app.upload.UploadCallback;
import app.upload.UploadFactory;
import lib.common.account.AuthManager;
import lib.common.account.UserInfoObserver;
import app.api.params.ProfileUpdateRequest;
import app.api.params.SessionRequest;
import app.api.params.UploadTypeParams;
import app.util.LogUtils;
import app.util.ToastUtil;
import app.ui.widgets.BottomDialog;
import lib.common.image.PictureImageEngine;

import java.util.List;

public class PersonalInformationActivity extends BaseActivity implements UserInfoView, View.OnClickListener {
  /**
   * Built with this activity as its view, so results come back through the UserInfoView callbacks
   * such as onUserInfoLoaded and onFileTokenLoaded.
   */
  public PersonalPresenter presenter = new PersonalPresenter(this);

  public UserInfoBean userInfo;

  public TextView nickNameView;
  public SimpleDraweeView avatarView;
  public TextView genderView;
  public TextView signatureView;
  public BottomDialog headImgDialog;

  /**
   * Set from the upload result in onSuccess and read by updateAvatar; it only carries the value
   * between those two steps.
   */
  public String avatarUrl;
  /**
   * Cropped image path from the picker. uploadAvatar reads it once the file token arrives, so it
   * must be set before requestFileToken runs.
   */
  public String avatarLocalPath;

  @Override
  public int getLayoutId() {
    return R.layout.activity_personal_information;
  }

  /**
   * Replaces userInfo with whatever AuthManager reports; a null user skips the bind, so the views
   * keep showing the previous values.
   */
  public UserInfoObserver userInfoObserver = new UserInfoObserver() {
    @Override
    public void onUserInfoChanged(UserInfoBean userInfoBean) {
      userInfo = userInfoBean;
      if (userInfo != null) {
        bindUserInfo();
      }
    }
  };

  @Override
  public void setStatusBarColor() {
    super.setStatusBarColor();
    int color = ContextCompat.getColor(this, R.color.color_FFFFFF);
    StatusBarUtil.setColor(this, color);
    StatusBarUtil.setLightMode(this);
  }

  @Override
  public void initView() {
    // Registered before the first bind so changes made in the edit activities show up here;
    // onDestroy removes it again.
    AuthManager.getInstance().addObserver(userInfoObserver);
    userInfo = AuthManager.getInstance().getCurrentUser();

    avatarView = findViewById(R.id.person_info_head_iv);
    nickNameView = findViewById(R.id.person_info_nickName_tv);
    genderView = findViewById(R.id.person_info_sex_tv);
    signatureView = findViewById(R.id.person_info_signature_tv);

    bindClickListeners();
    bindUserInfo();
  }

  private void bindClickListeners() {
    findViewById(R.id.person_info_head_img_rl).setOnClickListener(this);
    findViewById(R.id.person_info_nickName_rl).setOnClickListener(this);
    findViewById(R.id.person_info_gender_rl).setOnClickListener(this);
    findViewById(R.id.person_info_signature_rl).setOnClickListener(this);
  }

  /**
   * Runs both at startup and after updates, so each field is guarded on its own: an empty avatar
   * or username leaves that view untouched.
   */
  private void bindUserInfo() {
    if (userInfo == null) {
      return;
    }
    if (!TextUtils.isEmpty(userInfo.getAvatar())) {
      avatarView.setImageURI(
              ImageParamsUtil.getThumbnailParamsWithQuality(
                      this, userInfo.getAvatar(), 64));
    }
    if (!TextUtils.isEmpty(userInfo.getUsername())) {
      nickNameView.setText(userInfo.getUsername());
    }

    // Only null shows the hint; an empty signature is set as empty text.
    if (userInfo.getSignature() == null) {
      signatureView.setHint(R.string.personal_information_signature_hint);
    } else {
      signatureView.setText(userInfo.getSignature());
    }

    if (userInfo.getGender() == null) {
      genderView.setHint(R.string.personal_information_gender_unset);
    } else {
      // A gender of 1 reads as male and any other non-null value as female, so 0 and 2 both show
      // the female string.
      genderView.setText((userInfo.getGender() == 1) ? R.string
              .personal_information_gender_male : R.string
              .personal_information_gender_female);
    }
  }

  @Override
  public void onUserInfoLoaded(Response<UserInfoBean> response) {
    // A code of "0000" takes the success path and stores the profile through AuthManager; any
    // other code shows the server message as an error toast.
    if ("0000".equals(response.code)) {
      AuthManager.getInstance().saveUserInfo(PersonalInformationActivity.this, response.data);
    } else {
      ToastUtil.showErrorToast(PersonalInformationActivity.this, response.message);
    }
  }

  @Override
  public void onProfileSaved(Response<String> response) {
    if ("0000".equals(response.code)) {
      // After a successful save the profile is fetched again rather than patched locally, so the
      // views show what the server stored.
      presenter.getPersonalInfo(new SessionRequest(AuthManager.getInstance().getToken()));
    } else {
      ToastUtil.showToast(PersonalInformationActivity.this, response.message);
    }
  }

  @Override
  public void onFileTokenLoaded(Response<FileTokenBean> response) {
    if ("0000".equals(response.code)) {
      // The token and directory from this response become the upload token and key prefix in
      // uploadAvatar.
      uploadAvatar(response.data.token, response.data.fileDirectory);
    } else {
      ToastUtil.showToast(PersonalInformationActivity.this, response.message);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * A null requestCode starts the activity normally; any other value starts it for a result with
   * that code.
   */
  public static void start(Activity activity, Integer requestCode) {
    Intent starter = new Intent(activity, PersonalInformationActivity.class);
    if (requestCode == null) {
      activity.startActivity(starter);
    } else {
      activity.startActivityForResult(starter, requestCode);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.person_info_head_img_rl:
        showHeadImgDialog();
        break;
      case R.id.person_info_nickName_rl:
        UpdateNicknameActivity.start(PersonalInformationActivity.this, null);
        break;
      case R.id.person_info_gender_rl:
        UpdateGenderActivity.start(PersonalInformationActivity.this, null);
        break;
      case R.id.person_info_signature_rl:
        UpdateSignatureActivity.start(PersonalInformationActivity.this, null);
        break;
      default:
        break;
    }
  }

  private void showHeadImgDialog() {
    // The dialog and its two click handlers are created once and reused on later taps.
    if (headImgDialog == null) {
      headImgDialog = new BottomDialog(PersonalInformationActivity.this,
              R.layout.layout_person_info_update_head_img_dialog);
      headImgDialog.findViewById(R.id.dialog_update_head_img_tv).setOnClickListener(v -> {
        headImgDialog.dismiss();
        // The picker is opened whatever the permission result is
        addSubscription(
                new RxPermissions(this)
                        .request(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                          pickAvatar();
                        }));
      });
      headImgDialog.findViewById(R.id.dialog_appraisal_have_tag_no_tv)
              .setOnClickListener(v -> headImgDialog.dismiss());
    }
    headImgDialog.show();
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with addObserver in initView so the observer is not left registered after the activity
    // is destroyed.
    AuthManager.getInstance().deleteObserver(userInfoObserver);
  }
  /**
   * Opens the picker with camera capture and a 1:1 crop, so the chosen image is square. Cancelling
   * does nothing, and the chain stops there.
   */
  public void pickAvatar() {
    PictureSelector.create(this)
            .openGallery(1)
            .selectionMode(1)
            .loadImageEngine(PictureImageEngine.getInstance())
            .queryMaxFileSize(10f)
            .isCamera(true)
            .enableCrop(true)
            .showCropFrame(true)
            .setCircleDimmedColor(
                    ContextCompat.getColor(this, R.color.ucrop_color_default_dimmed))
            .withAspectRatio(1, 1)
            .imageSpanCount(4)
            .forResult(
                    new OnResultCallbackListener<LocalMedia>() {
                      @Override
                      public void onResult(List<LocalMedia> result) {
                        // Only the first result is used, and its crop output path rather than the
                        // original file, since cropping is enabled above.
                        avatarLocalPath = result.get(0).getCutPath();
                        requestFileToken();
                      }

                      @Override
                      public void onCancel() {
                      }
                    });
  }

  private void requestFileToken() {
    String token = AuthManager.getInstance().getToken();
    // Sends the "USER_AVATAR" upload type with the session token; the reply arrives in
    // onFileTokenLoaded.
    presenter.getFileToken(new UploadTypeParams(token, "USER_AVATAR"));
  }

  private void uploadAvatar(String token, String directory) {
    UploadFactory.create(this)
            .addFilePath(avatarLocalPath)
            .setToken(token)
            .setKeyPrefix(directory)
            .setResumable(true)
            .setChunkSize(2048)
            .setCallback(new UploadCallback() {
              @Override
              public void onPrepare() {
                LogUtils.info("ABC", "onPrepare");
                // The loading indicator shown here is hidden in onError or onComplete, whichever
                // the uploader calls.
                showLoading("上传中");
              }

              @Override
              public void onProgress(String path, double progress) {
                LogUtils.info("ABC", "onProgress-->" + path);
              }

              @Override
              public void onError(String message) {
                LogUtils.info("ABC", "onError-->" + message);
                hideLoading();
              }

              @Override
              public void onSuccess(String url, String path) {
                LogUtils.info("ABC", "onNext-->" + url);
                avatarUrl = url;
                // The profile update starts only from the success callback, so a failed upload
                // leaves the profile's avatar unchanged.
                updateAvatar();
              }

              @Override
              public void onComplete() {
                LogUtils.info("ABC", "onSuccess");
                hideLoading();
              }
            })
            .setRecorder(() -> false)
            .start();
  }

  private void updateAvatar() {
    String token = AuthManager.getInstance().getToken();
    // Only the avatar argument is filled; the other three are passed as null.
    ProfileUpdateRequest request = new ProfileUpdateRequest(token, avatarUrl, null, null, null);
    presenter.updatePersonalInfo(request);
  }
}
