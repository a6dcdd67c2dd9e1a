/*
 * Shows a purchase page for a clasp product: a WebView renders the details from a bundled page,
 * and a native bottom dialog lets the user choose a price tier and a quantity. On start the
 * activity asks the presenter for the goods info, and the result arrives in onBuyClaspLoaded,
 * which stores the bean and builds one label per price tier. The dialog can be opened from the
 * native buy button or from page script through the registered bridge, but only once that bean is
 * stored. The tier chosen in the dialog, together with the quantity, is handed to the order commit
 * screen.
 */
package company.knowin.android.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.web.BaseActivity
import app.web.PictureJsBridge as BuyAntiTheftClaspJavascript
import app.presenter.BuyClaspPresenter as BuyAntiTheftClaspPresenter
import app.login.ImagePickerLauncher
import app.login.PriceFormatter
import app.view.BuyClaspCallback as IBuyAntiTheftClaspView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.donkingliang.labels.LabelsView
import com.facebook.drawee.view.SimpleDraweeView
import com.selverex.base.bean.BuyClaspBean
import com.selverex.base.bean.GoodsPricesBean
import com.selverex.base.response.Response
import android.webkit.WebView as LollipopFixedWebView
import com.xcy.zj.R
import com.jaeger.library.StatusBarUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import java.util.ArrayList
import lib.common.account.AuthManager
import app.api.params.OrderCreateRequest
import app.util.LogUtils
import app.util.ToastUtil
import app.ui.widgets.BottomDialog as CustomBottomDialog
import app.photo.core.media.callback.SaveCallback

/**
 * Acts as the presenter's view callback, so load results come back through onBuyClaspLoaded rather
 * than as a return value of the request.
 */
class BuyAntiTheftClaspActivity : BaseActivity(), IBuyAntiTheftClaspView {

    /**
     * One display string per goods price tier, in the same order as goodsPrices, so a label's
     * position indexes that list directly; each successful load appends to it, and nothing in this
     * class clears it.
     */
    private val labels = ArrayList<String>()
    /**
     * Quantity to order; the minus and plus buttons and the text watcher all keep it within
     * 1..999, and it starts at 1.
     */
    private var number = 1
    private val presenter = BuyAntiTheftClaspPresenter(this)
    private var buyClaspBean: BuyClaspBean? = null
    private var chooseSpecsDialog: CustomBottomDialog? = null
    private var javascriptInterface: BuyAntiTheftClaspJavascript? = null
    /**
     * Stays null until a label is tapped in the dialog; the buy button in the dialog refuses to
     * continue while it is null.
     */
    private var goodsPricesBean: GoodsPricesBean? = null

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    override fun initView() {
        // The info request goes out before the WebView is set up; the dialog stays closed until
        // its result is stored.
        getBuyAntiTheftClaspInfo()
        val webView = findViewById<LollipopFixedWebView>(R.id.mWebView)!!
        val settings = webView.settings
        settings.javaScriptEnabled = true
        // Must run before the next line, because the interface field is read there with a not-null
        // assertion.
        initJavascriptInterface()
        // Page script reaches the listener methods under this global name.
        webView.addJavascriptInterface(javascriptInterface!!, "BuyAntiTheftClaspJavascript")
        webView.loadUrl("file:///android_asset/dist/index.html#/paydisdetail")
        // The client's onPageFinished asks the page to load its data once the local page has
        // loaded.
        webView.webViewClient = webClient
        findViewById<TextView>(R.id.buyTv)!!.setOnClickListener {
            showChooseSpecsDialog()
        }
    }

    private fun CreateBuyClaspOrder() {
        BuyAntiTheftClaspCommitOrderActivity.start(this, buyClaspBean, goodsPricesBean, number, null)
    }

    private fun getBuyAntiTheftClaspInfo() {
        val instance = AuthManager.getInstance()
        val token = instance.token
        val orderCreateRequest = OrderCreateRequest(token)
        presenter.loadBuyClaspInfo(orderCreateRequest)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (null != chooseSpecsDialog) {
            chooseSpecsDialog!!.dismiss()
            chooseSpecsDialog = null
        }
    }

    override fun onBuyClaspLoaded(response: Response<BuyClaspBean>?) {
        // Only code "0000" counts as success; a null response matches neither branch's work and is
        // ignored.
        if (response?.code == "0000") {
            buyClaspBean = response?.data
            buyClaspBean?.run {
                // For example, tiers with group sizes 1 and 5 produce two labels, each formatted
                // from the spec unit string resource.
                goodsPrices.indices.forEach {
                    labels.add(
                        getString(
                            R.string.buy_anti_theft_clasp_commit_goods_specs_unit,
                            goodsPrices[it]?.goodsGroupSize
                        )
                    )
                }
            }
        } else {
            // On failure the server message is shown as a toast, if there is one.
            response?.run {
                message?.let {
                    ToastUtil.showToast(this@BuyAntiTheftClaspActivity, it)
                }
            }
        }
    }

    private fun showChooseSpecsDialog() {
        // Nothing opens until the goods info has loaded.
        if (buyClaspBean == null) return
        // The dialog and all its listeners are built only on the first call; later calls reuse it,
        // so its labels and listeners are set once.
        if (chooseSpecsDialog == null) {
            chooseSpecsDialog = CustomBottomDialog(this, R.layout.layout_choose_spece_dialog)
            chooseSpecsDialog?.run {
                //添加商品规格
                findViewById<LabelsView>(R.id.dialog_labelsView)!!.setLabels(labels)
                findViewById<LabelsView>(R.id.dialog_labelsView)!!.setOnLabelClickListener { label, data, position ->
                    LogUtils.verbose("", "setOnLabelClickListener")
                    findViewById<LabelsView>(R.id.dialog_labelsView)?.apply {
                        // After the first tap the selection can only move to another label, never
                        // be cleared.
                        setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY)
                        setSelects(position)
                    }
                    // The tapped tier's price is divided by 100 and formatted to two decimals,
                    // replacing the minimum price text.
                    findViewById<TextView>(R.id.goodsPrice_tv)!!.text =
                        PriceFormatter.formatTwoDecimals(buyClaspBean?.goodsPrices?.get(position)?.goodsPrice!!.div(100))
                    findViewById<TextView>(R.id.choose_number_tv)!!.text = getString(
                        R.string.buy_anti_theft_clasp_goods_info_choose_num,
                        buyClaspBean?.goodsPrices?.get(position)?.goodsGroupSize
                    )
                    // This tier is what the buy button passes on to the order screen.
                    goodsPricesBean = buyClaspBean?.goodsPrices?.get(position)
                    //通知h5调用规格选择
                    this@BuyAntiTheftClaspActivity.findViewById<LollipopFixedWebView>(R.id.mWebView)?.apply {
                        // the script result is not used
                        evaluateJavascript(
                            "window:getSpecifications(${buyClaspBean?.goodsPrices?.get(position)?.goodsGroupSize})"
                        ) { }
                    }
                }
                /**商品展示图*/
                if ((buyClaspBean?.goodsImages?.size ?: 0) > 0) {
                    // Only the first goods image is shown in the dialog.
                    findViewById<SimpleDraweeView>(R.id.goods_img_iv)!!.setImageURI(buyClaspBean?.goodsImages?.get(0))
                }
                /**最低商品价格*/
                findViewById<TextView>(R.id.goodsPrice_tv)?.run {
                    // Before any tier is chosen, the dialog shows the minimum price, divided by
                    // 100 the same way as the tier price.
                    text = getString(
                        R.string.buy_anti_theft_clasp_rmb_min_price,
                        buyClaspBean?.minimumPrice?.div(100)?.let { PriceFormatter.formatTwoDecimals(it) }
                    )
                }
                /**选择数量提示*/
                findViewById<TextView>(R.id.choose_number_tv)?.run {
                    text = getString(R.string.buy_anti_theft_clasp_choose_tips)
                }
                /**减*/
                findViewById<TextView>(R.id.subtractTv)!!.setOnClickListener {
                    if (number > 1) {
                        number--
                        findViewById<EditText>(R.id.editCountEdt)!!.setText("$number")
                    }
                }
                /**加*/
                findViewById<TextView>(R.id.increaseTv)!!.setOnClickListener {
                    if (number < 999) {
                        number++
                        findViewById<EditText>(R.id.editCountEdt)!!.setText("$number")
                    }
                }
                /**直接购买*/
                findViewById<TextView>(R.id.buyDialogTv)!!.setOnClickListener {
                    // A quantity alone is not enough; a tier has to be chosen first.
                    if(goodsPricesBean == null){
                        ToastUtil.showTip(this@BuyAntiTheftClaspActivity, getString(R.string.buy_anti_theft_clasp_choose_tips))
                    }else{
                        dismiss()
                        CreateBuyClaspOrder()
                    }
                }
                findViewById<EditText>(R.id.editCountEdt)!!.addTextChangedListener(object :
                    TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable) {
                        if (s.isNotEmpty()) {
                            // Text that is not a whole number keeps the previous count, and the
                            // value is held to the 1..999 bounds that the plus and minus buttons
                            // keep; the field is rewritten to match.
                            number = s.toString().toIntOrNull()?.coerceIn(1, 999) ?: number
                            // Rewriting only when the text differs stops the loop that setText
                            // would start by firing this watcher again; for example "1500" becomes
                            // 999 and is rewritten once, then "999" matches, and "007" is
                            // rewritten as "7".
                            if (s.toString() != "$number") {
                                findViewById<EditText>(R.id.editCountEdt)!!.setText("$number")
                            }
                        } else {
                            // Clearing the field resets the count to 1; the rewrite fires the
                            // watcher again with "1", which then matches and stops.
                            number = 1
                            findViewById<EditText>(R.id.editCountEdt)!!.setText("$number")
                        }
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }
                })
                findViewById<ImageView>(R.id.cancelTv)!!.setOnClickListener {
                    dismiss()
                }
            }

        }
        // Shows the same dialog each time, with the state of the last use, such as the selected
        // label and the count.
        chooseSpecsDialog?.show()
    }

    /**
     * Gives a white status bar and switches it to light mode so its icons stay visible.
     */
    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF))
        StatusBarUtil.setLightMode(this)
    }

    override fun setLayoutId(): Int = R.layout.activity_buy_antitheft_clasp


    /**
     * Builds the listener that page script calls through the bridge; these calls may not arrive on
     * the main thread, so the dialog and permission work is posted with runOnUiThread.
     */
    private fun initJavascriptInterface() {
        javascriptInterface = BuyAntiTheftClaspJavascript()
        javascriptInterface?.setListener(object : BuyAntiTheftClaspJavascript.PictureListener {
            override fun onShowBigImg(position: String) {
                LogUtils.info("showBigImg", position)
                runOnUiThread {
                    // The image viewer opens only when both storage permissions are granted; if
                    // they are refused, nothing is shown.
                    addSubscription(
                        RxPermissions(this@BuyAntiTheftClaspActivity)
                            .request(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            .subscribe { granted ->
                                if (granted) {
                                    // Position arrives as a string and is parsed with toInt, so it
                                    // must be a decimal index into goodsImages.
                                    ImagePickerLauncher.showPickerWithCallback(
                                        this@BuyAntiTheftClaspActivity,
                                        buyClaspBean?.goodsImages as ArrayList<String>?,
                                        position.toInt(),
                                        getString(R.string.download_watermark_center),
                                        object : SaveCallback {
                                            override fun onSaveFailed(e: Exception) {
                                            }

                                            override fun onSaveSuccess(filePath: String) {
                                            }

                                        }
                                    )
                                }
                            }
                    )
                }
            }

            override fun onErrorMessage(s: String?) {
                LogUtils.info("showErrorMsg", s)
                s?.run {
                    // The page sends a JSON string in the Response shape; a toast appears only
                    // when its code is not "0000" and it carries a message.
                    val response: Response<String>? =
                        JSON.parseObject(s, object : TypeReference<Response<String>>() {})
                    if (response?.code != "0000") {
                        response?.run {
                            message?.let {
                                ToastUtil.showToast(this@BuyAntiTheftClaspActivity, it)
                            }
                        }
                    }
                }
            }

            // Lets the page open the same native dialog as the buy button.
            override fun chooseSpace() {
                runOnUiThread {
                    showChooseSpecsDialog()
                }
            }

        })
    }

    companion object {
        /** 跳转到防盗扣购买页面*/
        @JvmStatic
        fun startBuyAntiTheftClasp(context: Activity, requestCode: Int?) {
            // With a request code the page is started for a result and the method returns early;
            // with null it is a plain start.
            val intent = Intent(context, BuyAntiTheftClaspActivity::class.java)
            requestCode?.let {
                context.startActivityForResult(intent, it)
                return
            }
            context.startActivity(intent)
        }
    }


    private val webClient: WebViewClient = object : WebViewClient() {

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            s: String?
        ): Boolean {
            // Returning false lets the WebView load every navigation itself instead of handing it
            // to another app.
            return false
        }

        override fun onPageFinished(view: WebView?, s: String?) {
            super.onPageFinished(view, s)
            findViewById<LollipopFixedWebView>(R.id.mWebView)?.apply {
                // Once the page has loaded, its data function is called with false, and the
                // returned value is only logged.
                evaluateJavascript("window:getDataFromPaydis(false)") {
                    LogUtils.info("detail", it)
                }
            }
        }
    }

}
