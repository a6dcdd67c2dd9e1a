/*
 * Scans an anti-theft clasp QR code, either from the camera or from a gallery image, and sends the
 * decoded text to a presenter. The screen then routes the user based on the state the presenter
 * returns. CaptureHelper runs the camera preview and decoding with continuous scan off, so after
 * each decode the preview stays paused until restartPreviewAndDecode is called. That call comes
 * from the error paths, from an unknown state type, or from the dismiss listeners of the dialogs.
 * onAntiTheftStateLoaded stores the response data in antiTheftStateBean, which the mode and type
 * dialogs read for the trace code and hand to the next screen.
 */
package company.knowin.android.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.king.zxing.CaptureHelper
import com.king.zxing.OnCaptureCallback
import com.king.zxing.ViewfinderView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.qiyukf.unicorn.api.ProductDetail
import com.selverex.base.bean.AntiTheftStateBean
import com.selverex.base.response.Response
import com.xcy.zj.R

import lib.common.account.AuthManager
import app.appraisal.AppraisalMode
import app.appraisal.AppraisalType
import app.api.params.QrCodeParams
import app.util.LogUtils
import app.util.ToastUtil
import app.ui.widgets.ConfirmDialog as CustomAlertDialog
import app.ui.widgets.BottomDialog as CustomBottomDialog
import lib.common.image.PictureImageEngine
import app.web.BaseActivity
import app.presenter.AntiTheftClaspPresenter
import app.login.ClipboardUtil
import app.login.ServiceChatManager
import app.view.AntiTheftView as IAntiTheftScanView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.jaeger.library.StatusBarUtil
import com.king.zxing.util.CodeUtils

/**
 * Acts as the capture callback, the click listener and the presenter's view, so presenter results
 * come back through onAntiTheftStateLoaded or showError.
 */
class AntiTheftClaspScanActivity : BaseActivity(), OnCaptureCallback, View.OnClickListener, IAntiTheftScanView {


    /**
     * The presenter is created with this activity as its view when the field is initialised.
     */
    private val presenter = AntiTheftClaspPresenter(this)

    private var appraisalModeDialog: CustomBottomDialog? = null
    private var appraisalTypeDialog: CustomBottomDialog? = null
    private var mCaptureHelper: CaptureHelper? = null
    /**
     * Set by the mode dialog's rows just before the type dialog opens, then passed to whichever
     * appraisal screen the type dialog starts.
     */
    private var appraisalMode: AppraisalMode? = null
    private var oldAntiTheftDialog: CustomAlertDialog? = null
    private var invalidAntiTheftDialog: CustomAlertDialog? = null


    /**
     * 扫描结果
     */
    private var antiTheftStateBean: AntiTheftStateBean? = null


    companion object {
        /**
         * With a request code it uses startActivityForResult, otherwise startActivity; for
         * example, start(activity, null) takes the startActivity path.
         */
        fun start(context: Activity, requestCode: Int?) {
            Intent(context, AntiTheftClaspScanActivity::class.java).also {
                requestCode?.let { req -> context.startActivityForResult(it, req) } ?: context.startActivity(it)
            }
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_anti_theft_scan

    override fun initView() {


        // The helper receives the preview surface, the viewfinder overlay and the flash button it
        // controls.
        mCaptureHelper = CaptureHelper(this, findViewById<SurfaceView>(R.id.anti_theft_surface_view), findViewById<ViewfinderView>(R.id.anti_theft_finder_view), findViewById<ImageButton>(R.id.anti_theft_flash))
        mCaptureHelper?.run {
            setOnCaptureCallback(this@AntiTheftClaspScanActivity)
            onCreate()
            // With continuousScan(false) each decode delivers one result and then waits for
            // restartPreviewAndDecode before scanning again.
            vibrate(true).fullScreenScan(true).supportVerticalCode(true).continuousScan(false)
        }

        findViewById<ImageButton>(R.id.custom_camera_album)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.anti_theft_back)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_title_operator)!!.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.custom_camera_album -> onAlbumClick(

            )
            R.id.anti_theft_back -> onBackPressed()
            // Opens a web page titled with the anti_theft_related string, using the arguments
            // exactly as given.
            R.id.txt_title_operator -> CommWebActivity.start(this, getString(R.string.anti_theft_related), 9, null)
        }
    }


    /**
     * A null response does nothing at all, so the preview stays paused in that case.
     */
    override fun onAntiTheftStateLoaded(
        response: Response<AntiTheftStateBean>?,
        qrCode: String?
    ) {
        response?.let { stateResp ->
            antiTheftStateBean = stateResp.data
            // A code of "0000" routes on the state type; any other code shows the server message
            // and resumes scanning after a delay.
            if (stateResp.code == "0000") {
                stateResp.data.let {

                    // Types 1 to 3 show dialogs whose dismissal resumes scanning; type 4 leaves
                    // for the order page; any other type resumes scanning at once.
                    when (it.type) {
                        1 -> {
                            showAppraisalModeDialog()
                        }
                        2 -> {
                            // The scanned text itself is shown as the trace code for this state.
                            showOldAntiTheftInfo(qrCode!!)
                        }
                        3 -> {
                            showInvalidAntiTheftTip()
                        }
                        4 -> {
                            // Opens the online order detail for the returned onlineOrderId without
                            // restarting the preview.
                            AppraisalOnlineOrderDetailH5Activity.start(this, it.onlineOrderId, 1, null)
                        }
                        else -> mCaptureHelper?.restartPreviewAndDecode()
                    }
                }
            } else {
                ToastUtil.show(this, stateResp.message)
                val handler = Handler()
                // Waits 1000 ms before restarting decode, so the toast shows before the next scan
                // can fire.
                handler.postDelayed({ mCaptureHelper?.restartPreviewAndDecode() }, 1000)
            }
        }
    }

    /**
     * Unlike the non-"0000" path, a failure resumes scanning with no delay.
     */
    override fun showError(e: Throwable?) {
        ToastUtil.show(this, getString(R.string.load_fail))
        mCaptureHelper?.restartPreviewAndDecode()
    }

    /**
     * Both the camera and the gallery path end here; returning true tells CaptureHelper that the
     * result is handled by this activity.
     */
    override fun onResultCallback(result: String): Boolean {
        queryAntiTheftState(result)
        return true
    }

    override fun setStatusBar() {
        StatusBarUtil.setColor(this)
    }

    override fun onPause() {
        super.onPause()
        mCaptureHelper?.onPause()
    }

    /**
     * Each lifecycle override forwards to the helper, so the camera follows the activity's pause
     * and resume.
     */
    override fun onResume() {
        super.onResume()
        mCaptureHelper?.onResume()
    }

    /**
     * Touches go to the helper first, then to the default handling, whose result is returned.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        mCaptureHelper?.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    /**
     * Releases the helper and dismisses whichever of the three tracked dialogs is still showing.
     */
    override fun onDestroy() {
        super.onDestroy()

        mCaptureHelper?.onDestroy()

        appraisalModeDialog?.run {
            if (this.isShowing) {
                this.dismiss()
            }
        }

        oldAntiTheftDialog?.run {
            if (this.isShowing) {
                this.dismiss()
            }
        }

        invalidAntiTheftDialog?.run {
            if (this.isShowing) {
                this.dismiss()
            }
        }
    }

    /**
     * 显示选择鉴别模式信息弹框
     */
    private fun showAppraisalModeDialog() {

        // Built once and reused; the listeners read the fields at click time, so they see the bean
        // from the latest scan.
        if (appraisalModeDialog == null) {
            appraisalModeDialog = CustomBottomDialog(this, R.layout.layout_appraisal_choose_mode)

            val stCode = appraisalModeDialog?.findViewById<TextView>(R.id.trace_code_tv)
            stCode?.text = getString(R.string.anti_theft_scan_trace_code, antiTheftStateBean?.stCode)

            appraisalModeDialog?.findViewById<RelativeLayout>(R.id.appraisal_fast_mode_rl)?.setOnClickListener {
                appraisalMode = AppraisalMode.APPRAISAL_MODE_RAPIDLY
                this.showAppraisalTypeDialog()
                // hide() is used rather than dismiss(), so the dismiss listener below does not
                // restart decoding while the type dialog is open.
                appraisalModeDialog?.hide()
            }
            appraisalModeDialog?.findViewById<RelativeLayout>(R.id.appraisal_normal_mode_rl)?.setOnClickListener {
                appraisalMode = AppraisalMode.APPRAISAL_MODE_STANDARD
                this.showAppraisalTypeDialog()
                appraisalModeDialog?.hide()
            }

            // Any real dismissal of the mode dialog resumes camera decoding.
            appraisalModeDialog?.setOnDismissListener {
                LogUtils.info("ABC", "dismiss")
                mCaptureHelper?.restartPreviewAndDecode()
            }
            appraisalModeDialog?.findViewById<TextView>(R.id.customer_service_tv)?.setOnClickListener {

                // Copies the trace code before opening customer service.
                ClipboardUtil.copyToClipboard(this, antiTheftStateBean?.stCode)
                onCustomerServiceClick()
            }
        }

        LogUtils.info("ABC", "show")
        // Refreshed on every show because the dialog is reused across scans with different stCode
        // values.
        appraisalModeDialog?.findViewById<TextView>(R.id.trace_code_tv)?.let {
            it.text = getString(R.string.anti_theft_scan_trace_code, antiTheftStateBean?.stCode)
        }
        appraisalModeDialog?.show()
    }

    /**
     * 显示选择鞋服信息弹框
     */
    private fun showAppraisalTypeDialog() {
        // Created lazily like the mode dialog; its title repeats the same trace code.
        if (appraisalTypeDialog == null) {
            appraisalTypeDialog = CustomBottomDialog(this, R.layout.layout_appraisal_choose_type)

            val stCode = appraisalTypeDialog?.findViewById<TextView>(R.id.dialog_appraisal_type_trace_code_tv)
            stCode?.text = getString(R.string.anti_theft_scan_trace_code, antiTheftStateBean?.stCode)

            appraisalTypeDialog?.findViewById<RelativeLayout>(R.id.dialog_appraisal_type_shoes_rl)?.setOnClickListener {
                // An offline mode goes to the offline sneaker screen without the bean; other modes
                // go to the brand picker with the bean.
                if (appraisalMode == AppraisalMode.APPRAISAL_MODE_OFFLINE) {
                    AppraisalOfflineSneakerActivity.startWithMode(this, appraisalMode, AppraisalType.APPRAISAL_TYPE_SNEAKER, null)
                } else {
                    AppraisalBrandsActivity.startWithAntiTheft(this, antiTheftStateBean, appraisalMode, AppraisalType.APPRAISAL_TYPE_SNEAKER, null, false, null)
                }
                // Dismissing triggers the restart listener, and finish() then closes this screen.
                appraisalTypeDialog?.dismiss()
                finish()
            }
            appraisalTypeDialog?.findViewById<RelativeLayout>(R.id.dialog_appraisal_type_clothes_rl)?.setOnClickListener {
                AppraisalBrandsActivity.startWithAntiTheft(this, antiTheftStateBean, appraisalMode, AppraisalType.APPRAISAL_TYPE_CLOTHES, null, false, null)
                appraisalTypeDialog?.dismiss()
                finish()
            }

            appraisalTypeDialog?.setOnDismissListener {
                LogUtils.info("ABC", "dismiss")
                mCaptureHelper?.restartPreviewAndDecode()
            }
        }

        appraisalTypeDialog?.findViewById<TextView>(R.id.dialog_appraisal_type_trace_code_tv)?.let {
            it.text = getString(R.string.anti_theft_scan_trace_code, antiTheftStateBean?.stCode)
        }
        appraisalTypeDialog?.show()
    }

    /**
     * 显示旧的防撬扣扫码信息弹框
     */
    private fun showOldAntiTheftInfo(traceCode: String) {
        // Built on first use; the contact-service listener keeps the traceCode passed on that
        // first call.
        if (oldAntiTheftDialog == null) {
            oldAntiTheftDialog = CustomAlertDialog(this, R.layout.layout_old_anti_theft_valid_info)
            // Being cancelable, a back press or an outside tap dismisses it, which resumes
            // scanning.
            oldAntiTheftDialog?.setCanceledOnTouchOutside(true)
            oldAntiTheftDialog?.setCancelable(true)

            // Copies the trace code, opens service chat and closes the scan screen.
            oldAntiTheftDialog?.findViewById<TextView>(R.id.anti_theft_scan_contact_service)?.setOnClickListener {
                ClipboardUtil.copyToClipboard(this@AntiTheftClaspScanActivity, traceCode)
                ServiceChatManager.getInstance().openServiceActivity(this, getString(R.string.anti_theft_scan_title))
                finish()
            }

            oldAntiTheftDialog?.findViewById<ImageView>(R.id.anti_theft_scan_close)?.setOnClickListener {
                oldAntiTheftDialog?.dismiss()
            }

            oldAntiTheftDialog?.setOnDismissListener {
                LogUtils.info("ABC", "dismiss")
                mCaptureHelper?.restartPreviewAndDecode()
            }
        }

        oldAntiTheftDialog?.run {
            // Updated on every call so the label matches the current scan.
            findViewById<TextView>(R.id.anti_theft_scan_trace_code)!!.text = getString(R.string.anti_theft_scan_trace_code, traceCode)
            show()
        }
    }

    /**
     * 显示无效防撬扣扫码信息弹框
     */
    private fun showInvalidAntiTheftTip() {
        // Same lifecycle as the old-clasp dialog, except there is no trace code to show or copy.
        if (invalidAntiTheftDialog == null) {
            invalidAntiTheftDialog = CustomAlertDialog(this, R.layout.layout_invalid_anti_theft)
            invalidAntiTheftDialog?.setCanceledOnTouchOutside(true)
            invalidAntiTheftDialog?.setCancelable(true)

            invalidAntiTheftDialog?.findViewById<TextView>(R.id.anti_theft_scan_contact_service_right_now)?.setOnClickListener {
                // Opens service chat with the scan title and closes this screen.
                ServiceChatManager.getInstance().openServiceActivity(this@AntiTheftClaspScanActivity, getString(R.string.anti_theft_scan_title))
                finish()
            }

            invalidAntiTheftDialog?.findViewById<ImageView>(R.id.anti_theft_scan_invalid_close)?.setOnClickListener {
                invalidAntiTheftDialog?.dismiss()
            }

            // Closing the tip by the close icon, a back press or an outside tap resumes decoding.
            invalidAntiTheftDialog?.setOnDismissListener {
                mCaptureHelper?.restartPreviewAndDecode()
            }
        }
        invalidAntiTheftDialog?.show()
    }

    /**
     * 申请相册权限，然后打开相册
     */
    private fun onAlbumClick() {

        // Requests storage and camera permissions together; selectImg runs on the emitted value
        // whether or not all of them were granted.
        addSubscription(RxPermissions(this@AntiTheftClaspScanActivity)
            .request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            .subscribe {
                selectImg()
            })
    }

    /**
     * 打开客服聊天界面
     */
    private fun onCustomerServiceClick() {
        // Builds a product card titled with the anti_theft_to_appraisal string and marked to
        // always send.
        val productDetail = ProductDetail.Builder()
            .setTitle(getString(R.string.anti_theft_to_appraisal))
            .setAlwaysSend(true)
            .build()

        // Opens service chat with the online order detail title and the product card attached.
        ServiceChatManager.getInstance().openServiceWithProduct(this, getString(R.string.appraisal_order_detail_online), productDetail)
    }

    /**
     * 打开相册选择图片，并解析其中的二维码
     */
    private fun selectImg() {
        // Opens the gallery for a single image, with no camera entry and no cropping, in a grid of
        // four columns.
        PictureSelector.create(this)
            .openGallery(1)
            .selectionMode(1)
            .loadImageEngine(PictureImageEngine.getInstance())
            .queryMaxFileSize(5f)
            .isCamera(false)
            .enableCrop(false)
            .imageSpanCount(4)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // Only the first selected item is decoded, read from its file path.
                    val content = CodeUtils.parseCode(result[0].path)
                    if (content.isNullOrEmpty()) {
                        // 图片中解析出的内容为空
                        ToastUtil.show(this@AntiTheftClaspScanActivity, R.string.scan_with_empty_content)
                        // An image with no readable code shows a toast and resumes camera
                        // decoding.
                        mCaptureHelper?.restartPreviewAndDecode()
                    } else {
                        // Decoded text goes through the same route as a camera result.
                        onResultCallback(content)
                    }
                }

                override fun onCancel() {
                    // 用户取消选择图片
                }
            })
    }


    /**
     * 访问后台查询防撬扣扫码状态
     */
    private fun queryAntiTheftState(content: String) {
        // Sends the current session with the scanned text, and passes the text again so
        // onAntiTheftStateLoaded receives it as qrCode.
        presenter.queryAntiTheftState(QrCodeParams(AuthManager.getInstance().session, content), content)
    }

}
