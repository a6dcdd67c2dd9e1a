/*
 * Shows one anti-theft clasp sale order: a bundled HTML page in a WebView draws the order, while
 * native code fetches data and handles the page's buttons. The order id from the launching Intent
 * goes into every presenter request and into each call into the page. The presenter answers
 * through the BuyClaspOrderCallback overrides, which store the detail and the reason list and then
 * reload the page. The JS bridge must be built before initView registers it. isOperate records
 * that the page was refreshed after an action, so leaving returns RESULT_OK.
 */
package company.knowin.android.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ReportReasonAdapter
import app.api.params.ReportCommentParams
import app.api.params.SaleOrderParams
import app.login.ClipboardUtil
import app.login.ServiceChatManager
import app.presenter.BuyAntiTheftClaspOrderPresenter
import app.ui.widgets.BottomDialog
import app.ui.widgets.ConfirmDialog
import app.util.LogUtils
import app.util.ToastUtil
import app.view.BuyClaspOrderCallback
import app.web.BaseActivity
import app.web.OrderJsBridge
import com.qiyukf.unicorn.api.ProductDetail
import com.selverex.base.bean.BuyClaspOrderDetailBean
import com.selverex.base.bean.CancelOrReportReasonList
import com.selverex.base.response.Response
import com.selverex.base.widget.CustomTitleView
import com.xcy.zj.R
import com.jaeger.library.StatusBarUtil
import lib.common.account.AuthManager
import kotlinx.android.synthetic.main.activity_buy_anti_theft_clasp_order_detail.*

/**
 * 防盗扣订单详情界面
 */
class BuyAntiTheftClaspOrderDetailActivity : BaseActivity(), BuyClaspOrderCallback {

    companion object {
        /**
         * Extra key for the Long order id; initView reads it back with -1 as the default when it
         * is absent.
         */
        const val EXTRA_SALE_ORDER_ID = "stSaleOrderId"

        /**
         * Passed to the cashier; onActivityResult reloads the page only when this code comes back
         * with RESULT_OK.
         */
        const val REQUEST_CODE_PAY = 33333

        fun start(activity: Activity, saleOrderId: Long, requestCode: Int?) {
            val intent = Intent(activity, BuyAntiTheftClaspOrderDetailActivity::class.java)
            intent.putExtra(EXTRA_SALE_ORDER_ID, saleOrderId)
            // A null requestCode starts without a result; otherwise the caller gets RESULT_OK once
            // isOperate is set and the user leaves.
            if (requestCode == null)
                activity.startActivity(intent)
            else
                activity.startActivityForResult(intent, requestCode)
        }

        fun startNewTask(context: Context, saleOrderId: Long) {
            val intent = Intent(context, BuyAntiTheftClaspOrderDetailActivity::class.java)
            // NEW_TASK lets a non-Activity context start this screen; MULTIPLE_TASK allows each
            // call to open a separate task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            intent.putExtra(EXTRA_SALE_ORDER_ID, saleOrderId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_buy_anti_theft_clasp_order_detail

    // The presenter gets this activity as its callback, so every response lands in the overrides
    // at the end of the class.
    private val presenter = BuyAntiTheftClaspOrderPresenter(this)

    // Stays -1 if the extra is missing, and that value is then sent in every request and page
    // call.
    private var saleOrderId: Long = -1

    // One list instance is shared with the reason adapter and indexed by its click handler, so it
    // is refilled in place rather than replaced.
    private val reasonLists = ArrayList<CancelOrReportReasonList>()

    // This dialog and the next two are created on first show and reused afterwards.
    private var cancelBuyClaspOrderDialog: ConfirmDialog? = null

    private var removeBuyClaspOrderDialog: ConfirmDialog? = null

    private var cancelReasonDialog: BottomDialog? = null

    private var reasonListAdapter: ReportReasonAdapter? = null

    private var javascriptInterface: OrderJsBridge? = null

    private val webClient = WebClient(this)

    // Holds the name of the cancel reason the user picked; revokeBuyClaspOrder sends it with the
    // order id.
    private var stSaleOrderId: String? = null

    // Null until onOrderDetailLoaded succeeds; the pay, copy and customer-service actions read it.
    private var detail: BuyClaspOrderDetailBean? = null

    // Set only by reFreshData; both back paths turn it into RESULT_OK.
    private var isOperate: Boolean = false

    private class WebClient internal constructor(private val activity: BuyAntiTheftClaspOrderDetailActivity) : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Each time a page finishes loading, the order id is handed to the page's
            // getDataFromNativeDiscount as "<id>&false", for example '42&false' for id 42; the JS
            // result is only logged.
            activity.mWebView.evaluateJavascript("window:getDataFromNativeDiscount('${activity.saleOrderId}&false')", PageFinishedResultLogger)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Returning false keeps every navigation inside this WebView.
            return false
        }

        object PageFinishedResultLogger : ValueCallback<String> {
            override fun onReceiveValue(result: String?) {
                LogUtils.info("detail", result)
            }
        }
    }

    /**
     * 初始化JavaScript与原生关联
     */
    private fun initJavascriptInterface() {
        // Maps the page's buttons to native actions; dialog and request work is posted with
        // runOnUiThread so it runs on the main thread whatever thread calls the listener.
        javascriptInterface = OrderJsBridge().apply {
            setListener(object : OrderJsBridge.OrderListener {
                override fun onErrorMessage(msg: String?) {
                    LogUtils.info("showErrorMsg", msg)
                }

                override fun onBayOrder() {
                    // The tap is ignored if the detail request has not finished yet or failed, so
                    // paying is only possible once onOrderDetailLoaded has stored a detail.
                    val current = detail ?: return
                    // Sends the id as a string plus the costs and deduct info from the stored
                    // detail; REQUEST_CODE_PAY lets onActivityResult refresh after a successful
                    // payment.
                    CashierActivity.startBuyClaspCashier(this@BuyAntiTheftClaspOrderDetailActivity, true, true, saleOrderId.toString(), current.originCost, current.actuallyPaidCost, current.deductInfo, REQUEST_CODE_PAY)
                }

                override fun onConfirmReceipt() {
                    runOnUiThread {
                        confirmReceiptBuyClaspOrder()
                    }
                }

                override fun onApplyCancel() {
                    runOnUiThread {
                        showCancelBuyClaspOrderDialog()
                    }
                }

                override fun onCopyCourierNumber() {
                    // Copies the courier number, which is null while no detail has loaded.
                    ClipboardUtil.copyToClipboard(this@BuyAntiTheftClaspOrderDetailActivity, detail?.expressOrder)
                }

                override fun onCancelOrder() {
                    runOnUiThread {
                        showRemoveBuyClaspOrderDialog()
                    }
                }

                /**
                 * 查看物流
                 */
                override fun onToLogisticsInformation() {
                    LogisticsInformationActivity.startLogisticsInformation(this@BuyAntiTheftClaspOrderDetailActivity, true, saleOrderId, null)
                }
            })
        }
    }

    /**
     * 在线客服跳转
     */
    private fun onCustomerServiceClick() {
        // The product card title comes from the goods name, which is null before the detail loads.
        val info = ProductDetail.Builder()
                .setTitle(detail?.stGoodsName)
                .setAlwaysSend(true)
                .build()
        ServiceChatManager.getInstance().openServiceWithProduct(this, this.getString(R.string.buy_anti_theft_clasp_title), info)
    }

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    override fun initView() {
        // Must be read before the requests below, since every request uses it.
        saleOrderId = intent.getLongExtra(EXTRA_SALE_ORDER_ID, -1)
        // This listener and onOperateClick below both open the cancel records screen for this
        // order.
        mCustomTitleView.setOnOperatorClick {
            //跳转至取消记录界面
            BuyAntiTheftClaspOrderCancelRecordsActivity.start(this, saleOrderId, null)
        }

        mCustomTitleView.setOnCustomTitleClickListener(object : CustomTitleView.OnCustomTitleClickListener {
            override fun onBackClick(view: View?) {
                // RESULT_OK is reported only after a refresh has happened; otherwise the result
                // stays unset.
                if (isOperate)
                    setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onOperateClick(view: View?) {
                //跳转至取消记录界面
                BuyAntiTheftClaspOrderCancelRecordsActivity.start(this@BuyAntiTheftClaspOrderDetailActivity, saleOrderId, null)
            }

            override fun onOperateLeftClick(view: View?) {}
        })

        // The bridge must exist before addJavascriptInterface, or the !! would throw; the page
        // calls it by the name given here.
        mWebView.settings.javaScriptEnabled = true
        initJavascriptInterface()
        mWebView.addJavascriptInterface(javascriptInterface!!, "BuyAntiTheftClaspOrderDetailJavascript")
        mWebView.loadUrl("file:///android_asset/dist/index.html#/discountdetail")
        mWebView?.webViewClient = webClient

        customer_service_iv.setOnClickListener {
            onCustomerServiceClick()
        }

        // Both requests run at once; their results arrive in onOrderDetailLoaded and
        // onCancelReasonsLoaded.
        getDetailData()
        getRevokeReasonList()
    }

    private fun reFreshData() {
        // Reloads the page in place with the same "<id>&false" argument rather than loading the
        // URL again.
        mWebView.evaluateJavascript("window.pageReload('$saleOrderId&false')", ReloadResultLogger)
        isOperate = true
    }

    private object ReloadResultLogger : ValueCallback<String> {
        override fun onReceiveValue(result: String?) {
            LogUtils.info("detail", result)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed payment leaves the page unchanged.
        if (requestCode == REQUEST_CODE_PAY && resultCode == Activity.RESULT_OK) {
            reFreshData()
        }
    }

    // Matches the title bar back button so both exits report the same result.
    override fun onBackPressed() {
        if (isOperate)
            setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * 撤回订单
     */
    private fun revokeBuyClaspOrder() {
        val authManager = AuthManager.getInstance()
        // Unlike the other order requests, this one also carries the chosen reason name.
        val params = SaleOrderParams(authManager.token, saleOrderId, stSaleOrderId)
        presenter.revokeOrder(params)
    }

    /**
     * 显示取消防盗扣订单弹窗
     */
    private fun showCancelBuyClaspOrderDialog() {
        if (cancelBuyClaspOrderDialog == null) {
            cancelBuyClaspOrderDialog = ConfirmDialog(this, R.layout.layout_confirm_dialog).apply {
                findViewById<TextView>(R.id.confirm_dialog_title)!!.visibility = View.GONE
                findViewById<TextView>(R.id.confirm_dialog_content)!!.setText(R.string.buy_anti_theft_clasp_order_detail_cancel_tips)
                findViewById<TextView>(R.id.confirm_dialog_cancel)!!.setOnClickListener { cancelBuyClaspOrderDialog?.dismiss() }
                // Confirming leads on to the reason picker, so the cancel flow is confirm, then
                // choose a reason, then revoke.
                findViewById<TextView>(R.id.confirm_dialog_confirm)!!.setOnClickListener {
                    cancelBuyClaspOrderDialog?.dismiss()
                    showCancelReasonDialog()
                }
            }
        }
        cancelBuyClaspOrderDialog?.show()
    }

    /**
     * 显示取消原因弹窗
     */
    private fun showCancelReasonDialog() {
        if (cancelReasonDialog == null) {
            // Built once and bound to the shared reasonLists, so later reloads of the list show up
            // here.
            cancelReasonDialog = BottomDialog(this, R.layout.layout_comment_report_dialog).apply {
                findViewById<TextView>(R.id.dialog_report_title_tv)!!.text = this@BuyAntiTheftClaspOrderDetailActivity.getString(R.string.buy_anti_theft_clasp_order_detail_cancel_reason_list)
                reasonListAdapter = ReportReasonAdapter(reasonLists)
                findViewById<RecyclerView>(R.id.dialogRecyclerView)!!.layoutManager = LinearLayoutManager(this@BuyAntiTheftClaspOrderDetailActivity)
                findViewById<RecyclerView>(R.id.dialogRecyclerView)!!.adapter = reasonListAdapter
                findViewById<TextView>(R.id.dialog_report_cancel_tv)!!.setOnClickListener { cancelReasonDialog?.dismiss() }
            }
        }

        // Refreshes the list each time the dialog is shown, because the reasons may arrive after
        // the dialog was built.
        reasonListAdapter?.notifyDataSetChanged()
        reasonListAdapter?.setOnItemClickListener { _, _, position ->
            stSaleOrderId = reasonLists[position].name
            revokeBuyClaspOrder()
        }

        cancelReasonDialog?.show()
    }

    /**
     * 显示删除防盗扣订单弹窗
     */
    private fun showRemoveBuyClaspOrderDialog() {
        // The elvis operator builds the dialog only on first use and reuses it afterwards.
        removeBuyClaspOrderDialog = removeBuyClaspOrderDialog ?: ConfirmDialog(this, R.layout.layout_confirm_dialog).apply {
            findViewById<TextView>(R.id.confirm_dialog_title)!!.visibility = View.GONE
            findViewById<TextView>(R.id.confirm_dialog_content)!!.setText(R.string.buy_anti_theft_clasp_order_detail_remove_tips)
            findViewById<TextView>(R.id.confirm_dialog_cancel)!!.setOnClickListener { removeBuyClaspOrderDialog?.dismiss() }
            findViewById<TextView>(R.id.confirm_dialog_confirm)!!.setOnClickListener {
                removeBuyClaspOrderDialog?.dismiss()
                // Sends the delete request only after the user confirms.
                cancelBuyClaspOrder()
            }
        }
        removeBuyClaspOrderDialog?.show()
    }

    /**
     * 删除订单
     */
    private fun cancelBuyClaspOrder() {
        val authManager = AuthManager.getInstance()
        val params = SaleOrderParams(authManager.token, saleOrderId)
        presenter.cancelOrder(params)
    }

    /**
     * 确认收货
     */
    private fun confirmReceiptBuyClaspOrder() {
        val authManager = AuthManager.getInstance()
        val params = SaleOrderParams(authManager.token, saleOrderId)
        presenter.confirmReceipt(params)
    }

    /**
     * 获取订单详情
     */
    private fun getDetailData() {
        val authManager = AuthManager.getInstance()
        val params = SaleOrderParams(authManager.token, saleOrderId)
        presenter.getOrderDetail(params)
    }

    /**
     * 获取打撤销订单原因列表
     */
    private fun getRevokeReasonList() {
        val authManager = AuthManager.getInstance()
        // Requests the reason list used by the cancel reason picker.
        val params = ReportCommentParams(authManager.token, 3)
        presenter.getRevokeReasonList(params)
    }

    override fun onOrderDetailLoaded(response: Response<BuyClaspOrderDetailBean>?) {
        // Only code "0000" counts as success here; a null response does nothing.
        if (response?.code == "0000") {
            detail = response.data
            // When the order is in revoke status, the title shows the cancel record entry;
            // otherwise the operate text is cleared.
            if (detail?.isRevokeStatus!!) {
                mCustomTitleView.setmOperateString(this@BuyAntiTheftClaspOrderDetailActivity.getString(R.string.buy_anti_theft_clasp_order_detail_cancel_record))
            } else {
                mCustomTitleView.setmOperateString("")
            }
        } else {
            // Failures show the server message, if there is one, as a toast.
            response?.message?.let { ToastUtil.showToast(this, it) }
        }
    }


    // On success shows a toast and reloads the page, which also sets isOperate.
    override fun onOrderActionSuccess(response: Response<Void>?) {
        if (response?.code == "0000") {
            val tips = this.getString(R.string.buy_anti_theft_clasp_order_time_remove_success)
            ToastUtil.showSuccessToast(this, tips)
            reFreshData()
        } else {
            response?.message?.let { ToastUtil.showToast(this, it) }
        }
    }

    override fun onOrderCancelled(response: Response<Void>?) {
        if (response?.code == "0000") {
            val tips = this.getString(R.string.buy_anti_theft_clasp_order_time_cancel_success)
            ToastUtil.showSuccessToast(this, tips)
            reFreshData()
            // Also fetches the detail again so the revoke status and title text update, then
            // closes the reason picker that started the request.
            getDetailData()
            cancelReasonDialog?.dismiss()
        } else {
            response?.message?.let { ToastUtil.showToast(this, it) }
        }
    }

    override fun onPayActionSuccess(response: Response<Void>?) {
        if (response?.code == "0000") {
            // Reloads the page only; the stored detail is not fetched again.
            reFreshData()
        } else {
            response?.message?.let { ToastUtil.showToast(this, it) }
        }
    }

    override fun onCancelReasonsLoaded(response: Response<List<CancelOrReportReasonList>>?) {
        if (response?.code == "0000") {
            // Refills the shared list in place so the adapter, which holds this same instance,
            // sees the new reasons.
            reasonLists.clear()
            reasonLists.addAll(response.data)
        } else {
            response?.message?.let { ToastUtil.showToast(this, it) }
        }
    }


    /**
     * 適配沉侵式狀態欄
     */
    override fun setStatusBarColor() {
        super.setStatusBarColor()
        // Sets a white status bar with light-mode styling on top of the base class setup.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF))
        StatusBarUtil.setLightMode(this)
    }
}
