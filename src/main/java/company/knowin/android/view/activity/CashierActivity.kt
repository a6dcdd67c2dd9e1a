/*
 * Runs the checkout screen for two kinds of order, an appraisal order or a clasp purchase, and
 * takes payment through WeChat or Alipay. The static start helpers pack the order into intent
 * extras, and initView reads them back through getBundle, fills the price and discount labels, and
 * wires up the pay button. A pay click asks CashierPresenter for payment info, and the success
 * callback passes the token to PayHelper for the chosen SDK. The Alipay result comes back through
 * mHandler, and the WeChat result comes back through onResume after the isWeChatPaying flag was
 * set. Both paths call getPaymentState, whose answer routes to a success screen. The fields
 * payChannel, payOrderNo and appraiseChannel are shared across these steps, so the order in which
 * they are set matters.
 */
package company.knowin.android.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding3.view.clicks
import lib.common.account.AuthManager
import com.selverex.base.bean.AntiTheftStateBean
import com.selverex.base.bean.CouponBean
import com.selverex.base.bean.PaymentInfoBean
import com.selverex.base.bean.PaymentStateBean
import com.selverex.base.bean.UserInfoBean
import app.appraisal.AppraisalMode
import app.api.params.PayOrderParams
import app.api.params.PaymentResultParams
import com.selverex.base.response.Response
import app.util.LogUtils
import app.util.ToastUtil
import app.ui.widgets.ConfirmDialog
import com.selverex.base.widget.CustomTitleView
import com.xcy.zj.R
import app.web.BaseActivity
import app.presenter.CashierPresenter
import company.knowin.android.util.AlipayResult
import app.login.PayHelper
import app.login.PriceFormatter
import app.login.WxAuthListener
import app.view.PaymentCallback
import kotlinx.android.synthetic.main.activity_cashier.*
import java.util.concurrent.TimeUnit

/**
 * Acts as the presenter's PaymentCallback, as the radio group's listener that picks the pay
 * channel, and as the WxAuthListener that receives the WeChat SDK outcome.
 */
class CashierActivity : BaseActivity(), PaymentCallback, View.OnClickListener,
    RadioGroup.OnCheckedChangeListener, WxAuthListener {
    private var appraisalMode: AppraisalMode? = null
    /**
     * Held as a string, but the cancel dialogs and detail navigation call toLong() on it, so those
     * paths need it to be non-null and numeric.
     */
    private var orderId: String? = null
    /**
     * Amounts arrive as whole numbers and are divided by 100 before display, along with
     * originalCost.
     */
    private  var costAmount: Double = 0.0
    private  var originalCost: Double = 0.0
    private  var goodsDiscountInfo: String? =null
    /**
     * Null until a payment-info response with code "0000" arrives; getPaymentState sends whatever
     * value it holds at that point.
     */
    private  var payOrderNo: String? =null
    /**
     * Both cancel dialogs are built on first use and then reused, so their listeners are attached
     * only once.
     */
    private  var cancelPayOfflineOrderDialog: ConfirmDialog? =null
    private  var cancelPayBuyClaspOrderDialog: ConfirmDialog? =null
    private  var mCouponBean: CouponBean? = null
    private  var userInfoBean: UserInfoBean? = null
    /**
     * Chooses the clasp flow over the appraisal flow for labels, requests, query endpoints and
     * success screens; it is set only when the clasp extra is present.
     */
    private var isBuyClasp: Boolean = false
    private var isBuyClaspDetail: Boolean =false
    private var isOfflineDetail:Boolean=false
    private var antiTheftStateBean: AntiTheftStateBean? =null
    /**
     * Receives this activity as its callback, so every server result returns through the overrides
     * below.
     */
    private val cashierPresenter = CashierPresenter(this)

    /**
     * Set just before the WeChat SDK is launched; onResume consumes it to query the payment state
     * once on return.
     */
    private var isWeChatPaying: Boolean = false

    /**
     * 当前选中的支付方式(默认微信支付)
     */
    private var payChannel: String = PAY_CHANNEL_WECHAT

    /**
     * 鉴定渠道(线下鉴定为2，其余为1)
     */
    private var appraiseChannel: Int = -1

    companion object {
        /**
         * Intent keys written by the two start helpers and read back under the same names in
         * getBundle.
         */
        const val EXTRA_IS_BUY_CLASP= "isBuyClasp"
        const val EXTRA_IS_BUY_CLASP_DETAIL="isBuyClaspDetail"
        const val EXTRA_APPRAISAL_MODE = "appraisalMode"
        const val EXTRA_ORDER_ID = "orderId"
        const val EXTRA_COST_AMOUNT = "costAmount"
        const val EXTRA_ORIGINAL_COST = "originalCost"
        const val EXTRA_IS_OFFLINE_DETAIL ="isOfflineDetail"
        //微信  WECHAT_PAY  支付宝  ALIPAY
        const val PAY_CHANNEL_WECHAT = "WECHAT_PAY"
        const val PAY_CHANNEL_ALIPAY = "ALIPAY"
        const val EXTRA_COUPON_BEAN ="CouponBean"
        const val EXTRA_GOODS_DISCOUNT_INFO ="goodsDiscountInfo"
        //Alipay result
        const val MSG_ALIPAY_RESULT = 0x1
        const val MSG_AUTH_RESULT = 0x2
        const val EXTRA_ANTI_THEFT_STATE_BEAN = "AntiTheftStateBean"

        /**
         * Passed to the offline success screen as its request code.
         */
        const val REQUEST_CODE_CASHIER = 22222
        @JvmStatic
        fun startCashier(
            context: Activity, antiTheftBean: AntiTheftStateBean?, appraisalMode: AppraisalMode?,
            orderId: String?, couponBean: CouponBean?,
            costAmount: Double, originalCost: Double, isOffline:Boolean, requestCode: Int?
        ) {
            val intent = Intent(context, CashierActivity::class.java)
            intent.putExtra(EXTRA_ANTI_THEFT_STATE_BEAN, antiTheftBean)
            intent.putExtra(EXTRA_APPRAISAL_MODE, appraisalMode)
            intent.putExtra(EXTRA_ORDER_ID, orderId)
            intent.putExtra(EXTRA_COST_AMOUNT, costAmount)
            intent.putExtra(EXTRA_ORIGINAL_COST, originalCost)
            intent.putExtra(EXTRA_IS_OFFLINE_DETAIL,isOffline)
            intent.putExtra(EXTRA_COUPON_BEAN, couponBean)
            if (requestCode == null) {
                context.startActivity(intent)
            } else {
                context.startActivityForResult(intent, requestCode)
            }
        }

        @JvmStatic
        fun startBuyClaspCashier(
            context: Activity, isBuyClasp: Boolean,isBuyClaspDetail:Boolean,
            orderId: String?,
            costAmount: Double,originalCost: Double,goodsDiscountInfo: String?,
            requestCode: Int?) {
            val intent = Intent(context, CashierActivity::class.java)
            intent.putExtra(EXTRA_IS_BUY_CLASP,isBuyClasp)
            intent.putExtra(EXTRA_IS_BUY_CLASP_DETAIL,isBuyClaspDetail)
            intent.putExtra(EXTRA_ORDER_ID, orderId)
            intent.putExtra(EXTRA_COST_AMOUNT, costAmount)
            intent.putExtra(EXTRA_ORIGINAL_COST, originalCost)
            intent.putExtra(EXTRA_GOODS_DISCOUNT_INFO, goodsDiscountInfo)
            if (requestCode == null) {
                context.startActivity(intent)
            } else {
                context.startActivityForResult(intent, requestCode)
            }
        }
    }

    //设置数据
    private fun setViewData() {
        val authManager = AuthManager.getInstance()
        userInfoBean= authManager.userInfo
        val add = userInfoBean?.userRole?.contains("3")!!
        if (add){
           // 隐藏优惠券
            dialog_isShow_money_detail_coupon_tv.visibility = View.GONE
            /**
             * 按鉴定模式设置折扣
             */
            when (appraisalMode) {
                AppraisalMode.APPRAISAL_MODE_STANDARD -> userInfoBean?.let { setStoreInfo(it.standardDiscountRatio) }
                AppraisalMode.APPRAISAL_MODE_RAPIDLY -> userInfoBean?.let { setStoreInfo(it.fastDiscountRatio) }
                else -> {
                    userInfoBean?.let { setStoreInfo(it.offlineDiscountRatio) }
                    dialog_isShow_money_detail_coupon_tv.visibility = View.GONE
                }
            }
        }else {
            //判断防盗查得，防盗转评估
           if (antiTheftStateBean==null){
               //是否使用优惠券 and当前折扣
               if (mCouponBean != null) {
                   // The coupon deduction is divided by 100 before formatting, so a deductCost of
                   // 500 is shown from 5.0.
                   dialog_isShow_money_detail_coupon_tv.text = mCouponBean!!.couponName
                   dialog_isShow_money_detail_coupon_tv.visibility = View.VISIBLE
                   dialog_isShow_money_detail_discount_money_tv.text = getString(
                       R.string.discount_money
                       , PriceFormatter.formatRoundedNumber(mCouponBean!!.deductCost.toDouble() / 100)
                   )
               } else {
                   dialog_isShow_money_detail_coupon_tv.visibility = View.GONE
                   dialog_isShow_money_detail_discount_money_tv.text = getString(R.string.publish_real_appraisal_have_tag_no)
               }
           }else{
               if (mCouponBean != null) {
                   dialog_isShow_money_detail_coupon_tv.text = mCouponBean!!.couponName
                   dialog_isShow_money_detail_coupon_tv.visibility = View.VISIBLE
                   dialog_isShow_money_detail_discount_money_tv.text = getString(
                       R.string.discount_money
                       , PriceFormatter.formatRoundedNumber(mCouponBean!!.deductCost.toDouble() / 100)
                   )
               } else {
                   dialog_isShow_money_detail_coupon_tv.visibility = View.GONE
                   // Exact Double equality is used, so 100.00 shows the no-discount text, 0.00
                   // shows the free text, and any other value, such as 99.5, shows
                   // stDiscountContext.
                   if (userInfoBean != null && userInfoBean!!.stDiscountRatio == 100.00) {
                       dialog_isShow_money_detail_discount_money_tv.text = getString(R.string.publish_real_appraisal_have_tag_no)
                   } else if (userInfoBean != null && userInfoBean!!.stDiscountRatio == 0.00) {
                       dialog_isShow_money_detail_discount_money_tv.text = getString(R.string.anti_theft_to_appraisal_discount_free)
                   } else {
                       dialog_isShow_money_detail_discount_money_tv.text = getString(
                           R.string.anti_theft_to_appraisal_discount,
                           userInfoBean?.stDiscountContext
                       )
                   }
               }
           }

        }
        // Runs after every branch above; a costAmount of 12345 is formatted from 123.45.
        dialog_isShow_money_detail_wait_appraiseCost_tv.text =
            getString(R.string.cashier_pay_cost_amount, PriceFormatter.formatRoundedNumber(costAmount / 100))
        dialog_isShow_money_detail_originalCost_tv.text =
            getString(R.string.cashier_pay_cost_amount, PriceFormatter.formatRoundedNumber(originalCost / 100))
        // Every non-clasp path reaches this point, so appraiseChannel is always set before a pay
        // click in that flow; offline mode also relabels the title's back text.
        if (appraisalMode == AppraisalMode.APPRAISAL_MODE_OFFLINE) {
            appraiseChannel = 2
            cashier_titleView.setmBackString(R.string.cashier_pay_cancel)
        } else {
            appraiseChannel = 1
        }
    }

    /**
     * 显示取消支付购买防盗夹订单对话框
     */
    private fun showCancelPayBuyClaspOrderDialog() {
        if (cancelPayBuyClaspOrderDialog == null) {
            cancelPayBuyClaspOrderDialog = ConfirmDialog(this,
                    R.layout.layout_confirm_cancel_dialog)
            cancelPayBuyClaspOrderDialog!!.findViewById<View>(R.id.confirm_dialog_title)!!.visibility = View.GONE
            (cancelPayBuyClaspOrderDialog!!.findViewById<View>(R.id.confirm_dialog_content)!! as TextView).setText(R.string.cancle_pay_buy)
            cancelPayBuyClaspOrderDialog!!.findViewById<View>(R.id.confirm_dialog_cancel)!!.setOnClickListener { view -> cancelPayBuyClaspOrderDialog!!.dismiss() }
            cancelPayBuyClaspOrderDialog!!.findViewById<View>(R.id.confirm_dialog_confirm)!!.setOnClickListener { view ->
                cancelPayBuyClaspOrderDialog!!.dismiss()
                //判断是否从订单详情去支付
                if (!isBuyClaspDetail)BuyAntiTheftClaspOrderDetailActivity.start(this, orderId!!.toLong(), null)
                finish()
            }
        }
        cancelPayBuyClaspOrderDialog!!.show()
    }

    /**
     * 显示取消支付线下订单对话框
     */
    private fun showCancelPayOfflineOrderDialog() {
        if (cancelPayOfflineOrderDialog == null) {
            cancelPayOfflineOrderDialog = ConfirmDialog(this,
                    R.layout.layout_confirm_cancel_dialog)
            cancelPayOfflineOrderDialog!!.findViewById<View>(R.id.confirm_dialog_title)!!.visibility = View.GONE
            (cancelPayOfflineOrderDialog!!.findViewById<View>(R.id.confirm_dialog_content)!! as TextView).setText(R.string.publish_real_appraisal_cancel_pay)
            cancelPayOfflineOrderDialog!!.findViewById<View>(R.id.confirm_dialog_cancel)!!.setOnClickListener { view -> cancelPayOfflineOrderDialog!!.dismiss() }
            cancelPayOfflineOrderDialog!!.findViewById<View>(R.id.confirm_dialog_confirm)!!.setOnClickListener { view ->
                cancelPayOfflineOrderDialog!!.dismiss()
                //判断是否从线下鉴定订单详情去支付
                when(isOfflineDetail){
                    true ->{  finish()}
                    false ->{
                        toAppraisalOfflineOrderDetail()
                    }
                }
            }
        }
        cancelPayOfflineOrderDialog!!.show()
    }

    /**
     * 跳转至线下订单详情
     */
    private fun toAppraisalOfflineOrderDetail() {
        MainActivity.launch(this,null)
        AppraisalOfflineOrderDetailH5Activity.startForResult(this, orderId!!.toLong(),null)
        finish()
    }

    /**
     * 取消支付操作
     */
    private fun cancelPayClick() {
        if (isBuyClasp){
            //购买防盗夹
            showCancelPayBuyClaspOrderDialog()
        }else if (appraisalMode == AppraisalMode.APPRAISAL_MODE_OFFLINE){
            //购买线下鉴定
            showCancelPayOfflineOrderDialog()
        }else {
            //向服务器告知用户取消支付
            requestCancelOrder()
        }
    }

    /**
     * 向服务器告知取消订单
     */
    private fun requestCancelOrder() {
        val authManager = AuthManager.getInstance()
        val params = PayOrderParams(authManager.token,orderId)
        cashierPresenter.userCancelPay(params)
    }


    /**
     * Must run before anything reads the fields, which is why initView calls it first. finish()
     * only schedules closing, so initView carries on with the default field values when the extras
     * are missing.
     */
    private fun getBundle() {
        val bundle = intent.extras
        if (bundle != null) {
            appraisalMode=bundle.get(EXTRA_APPRAISAL_MODE) as AppraisalMode?
            orderId = bundle.get(EXTRA_ORDER_ID) as String?
            if (bundle.containsKey(EXTRA_IS_BUY_CLASP)) {
                isBuyClasp= bundle[EXTRA_IS_BUY_CLASP] as Boolean
                isBuyClaspDetail=bundle[EXTRA_IS_BUY_CLASP_DETAIL] as Boolean
            }
            // This cast needs the extra to be present; both start helpers always write it.
            costAmount=bundle[EXTRA_COST_AMOUNT] as Double
            originalCost= bundle.getDouble(EXTRA_ORIGINAL_COST)
            isOfflineDetail = bundle.getBoolean(EXTRA_IS_OFFLINE_DETAIL)
            mCouponBean= bundle.getSerializable(EXTRA_COUPON_BEAN) as CouponBean?
            goodsDiscountInfo =bundle.getString(EXTRA_GOODS_DISCOUNT_INFO)
            antiTheftStateBean = bundle[EXTRA_ANTI_THEFT_STATE_BEAN] as AntiTheftStateBean?
        }else{
            ToastUtil.showToast(this, R.string.common_str_system_error)
            finish()
        }
    }

    /**
     * 请求获取购买防盗夹订单的支付信息
     */
    private fun requestPayment() {
        val authManager = AuthManager.getInstance()
        val params = PayOrderParams(authManager.token,orderId,payChannel)
        cashierPresenter.getPayBuyClaspOrderInfo(params)
    }

    /**
     * 请求获取鉴定订单的支付信息
     */
    private fun requestAppraiseOrder() {
        val authManager = AuthManager.getInstance()
        val params = PayOrderParams(authManager.token,appraiseChannel,orderId,payChannel)
        cashierPresenter.getPayInfo("/appraise/pay/appraise_order.out", params)
    }

    /**
     * On "0000" it stores payOrderNo for the later query and launches the SDK that matches
     * payChannel. WeChat gets tokenInfo serialized as JSON, while Alipay gets its toString() and
     * reports back through mHandler. On "9990" it shows a toast, and only non-clasp offline orders
     * move on to the offline detail screen; any other code just shows the message.
     */
    override fun onPaymentInfoLoaded(response: Response<PaymentInfoBean>) {
        if ("0000" == response.code) {
            val info = response.data
            payOrderNo = info!!.payOrderNo
            when (payChannel) {
                PAY_CHANNEL_WECHAT -> {
                    // Raised before the SDK opens so the onResume that follows the WeChat screen
                    // triggers the state query.
                    isWeChatPaying = true
                    val tokenInfo = JSON.toJSONString(info.tokenInfo)
                    PayHelper.payWechat(this, tokenInfo,this)
                }
                PAY_CHANNEL_ALIPAY -> {
                    val tokenInfo = info.tokenInfo.toString()
                    PayHelper.payAlipay(this, tokenInfo, mHandler)
                }
            }
        } else if ("9990" == response.code) {
           ToastUtil.showToast(this,response.message)
            //判断是否购买防盗夹
            if (isBuyClasp)null else{
                //线下鉴定返回详情
                when (appraisalMode){
                    AppraisalMode.APPRAISAL_MODE_OFFLINE->{
                        toAppraisalOfflineOrderDetail()
                    }
                    else-> {}
                }
            }
        }else{
            ToastUtil.showToast(this, response.message)
        }
    }

    /**
     * Handles responses exactly as onPaymentInfoLoaded does, so the two stay consistent only if
     * they are edited together.
     */
    override fun onPaymentInfoRefreshed(response: Response<PaymentInfoBean>) {
        if ("0000" == response.code) {
            val info = response.data
            payOrderNo = info!!.payOrderNo
            when (payChannel) {
                PAY_CHANNEL_WECHAT -> {
                    isWeChatPaying = true
                    val tokenInfo = JSON.toJSONString(info.tokenInfo)
                    PayHelper.payWechat(this, tokenInfo,this)
                }
                PAY_CHANNEL_ALIPAY -> {
                    val tokenInfo = info.tokenInfo.toString()
                    PayHelper.payAlipay(this, tokenInfo, mHandler)
                }
            }
        } else if ("9990" == response.code) {
            ToastUtil.showToast(this,response.message)
            //判断是否购买防盗夹
            if (isBuyClasp)null else{
                //线下鉴定返回详情
                when (appraisalMode){
                    AppraisalMode.APPRAISAL_MODE_OFFLINE->{
                        toAppraisalOfflineOrderDetail()
                    }
                    else-> {}
                }
            }
        }
        else{
            ToastUtil.showToast(this, response.message)
        }
    }

    /**
     * Only statuses 3, 4 and 6 count as paid. Clasp and offline orders open their success screens
     * and set RESULT_OK, while other modes open the online success screen without setting a
     * result. The screen then finishes, and a code other than "0000" produces no feedback at all.
     */
    override fun onPaymentStateLoaded(response: Response<PaymentStateBean>) {
        if ("0000" == response.code) {
            val result = response.data
            if (result!!.status == 3 || result.status == 4 || result.status == 6)
            {
                ToastUtil.showToast(this, R.string.cashier_pay_success)
                if (isBuyClasp) {
                    //启动购买防盗夹支付成功
                    BuyAntiTheftClaspSuccessActivity.start(this,result.orderId,isBuyClaspDetail,null)
                    setResult(Activity.RESULT_OK)
                } else {
                    when (appraisalMode) {
                        AppraisalMode.APPRAISAL_MODE_OFFLINE -> {
                            AppraisalOfflinePaySuccessActivity.start(
                                this,
                                appraisalMode,
                                result.appraiseOrderId,
                                isOfflineDetail,
                                REQUEST_CODE_CASHIER
                            )
                            setResult(Activity.RESULT_OK)
                        }
                        else -> AppraisalOnlinePaySuccessActivity.start(
                            this,
                            appraisalMode, result.appraiseOrderId, null
                        )
                    }
                }
                finish()
            } else {
                ToastUtil.showToast(this, R.string.cashier_pay_failed)
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    override fun initView() {
        // Runs first because the button handler and the label setup below both read the fields it
        // fills.
        getBundle()
        // throttleFirst lets only the first tap in each 1000 ms window through, so a double tap
        // sends one payment request.
        addDisposable(findViewById<View>(R.id.pay_tv)!!.clicks()
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (isBuyClasp) requestPayment() else requestAppraiseOrder()
                })
       rg_credit_card.setOnCheckedChangeListener(this)
        cashier_titleView.setOnCustomTitleClickListener(object : CustomTitleView.OnCustomTitleClickListener {
            override fun onBackClick(view: View) {
                cancelPayClick()
            }
            override fun onOperateClick(view: View) {

            }
            override fun onOperateLeftClick(view: View) {
            }
        })
        if (isBuyClasp){
            //购买防盗夹  原价 运费  优惠信息
            buy_clasp_freight_rl.visibility=View.VISIBLE
            // A null or empty discount string falls back to the no-discount text.
            if (goodsDiscountInfo ==null||goodsDiscountInfo=="")dialog_isShow_money_detail_discount_money_tv.text  = getString(R.string.buy_anti_theft_clasp_rmb_no_discount_info) else   dialog_isShow_money_detail_discount_money_tv.text=goodsDiscountInfo
            // The clasp labels use formatTwoDecimals, while the appraisal labels in setViewData
            // use formatRoundedNumber.
            dialog_isShow_money_detail_wait_appraiseCost_tv.text =
                getString(R.string.cashier_pay_cost_amount, PriceFormatter.formatTwoDecimals(originalCost / 100))
            dialog_isShow_money_detail_originalCost_tv.text =
                getString(R.string.cashier_pay_cost_amount, PriceFormatter.formatTwoDecimals(costAmount / 100))
        }else setViewData()
    }

    /**
     * Only delegates; no request code is handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when(keyCode) {
            // Returning true keeps the system from finishing the activity, so cancelPayClick alone
            // decides whether the screen closes.
            KeyEvent.KEYCODE_BACK -> {
                // Back runs the same cancel flow as the title bar's back, and the default handling
                // does not run afterwards.
                cancelPayClick()
                true
            }
            else ->  super.onKeyDown(keyCode, event)
        }
    }

    /**
     * The flag is cleared before the query so that later resumes, such as returning from another
     * app, do not query again.
     */
    override fun onResume() {
        super.onResume()
        if (isWeChatPaying) {
            isWeChatPaying = false
            getPaymentState(null, null)
        }
    }

    /**
     * Clearing the flag stops onResume from querying after an error callback from the WeChat SDK.
     */
    override fun onAuthCode(message: String) {
        isWeChatPaying = false
        ToastUtil.showToast(this, R.string.cashier_pay_failed)
    }

    override fun onAuthCancel() {
        isWeChatPaying = false
        ToastUtil.showToast(this, R.string.cashier_pay_failed)
    }

    /**
     * Unlike the other two WeChat callbacks, this one queries the server at once instead of
     * waiting for onResume.
     */
    override fun onAuthFail() {
        isWeChatPaying = false
        getPaymentState(null, null)
    }

    /**
     * Reply to the cancel notice sent by requestCancelOrder; the screen stays open, with the
     * message shown, unless the code is "0000".
     */
    override fun onPaymentActionDone(response: Response<String>) {
        if ("0000" == response.code) {
            finish()
        }else{
            ToastUtil.showToast(this, response.message)
        }
    }


    /**
     * Any other id leaves payChannel unchanged.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_aliPay -> payChannel = PAY_CHANNEL_ALIPAY
            R.id.rb_weChat_pay -> payChannel = PAY_CHANNEL_WECHAT
        }
    }

    override fun onClick(v: View) {
    }

    /**
     * Zero shows the free text and 100 shows the no-discount text, with exact equality for both;
     * any other ratio goes to setStoreDiscountText.
     */
    private fun setStoreInfo(stDiscountRatio: Double) {
        if (stDiscountRatio == 0.00) {
            dialog_isShow_money_detail_discount_money_tv.setText(R.string.store_money_discount_free)
        } else if ( stDiscountRatio ==100.00) {
            dialog_isShow_money_detail_discount_money_tv.setText(R.string.store_money_discount_no)
        } else {
            setStoreDiscountText(stDiscountRatio)
        }
    }

    /**
     * The ratio is divided by 10 before formatting, so 85 is shown from 8.5.
     */
    private fun setStoreDiscountText( discount: Double) {
        dialog_isShow_money_detail_discount_money_tv.text = getString(R.string.store_money_discount,
                PriceFormatter.formatRoundedNumber(discount / 10))
    }

    override fun setStatusBarColor() {
        super.setStatusBarColor()
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF))
        StatusBarUtil.setLightMode(this)
    }

    /**
     * @param resultStatus 支付宝返回交易状态码
     * @param getResult    支付宝返回交易信息串
     */
    fun getPaymentState(resultStatus: String?, getResult: String?) {
        LogUtils.verbose("ABC", "getPaymentState-->")
        val authManager = AuthManager.getInstance()
        val params =
            if (payChannel == PAY_CHANNEL_ALIPAY) PaymentResultParams(authManager.token,appraiseChannel,payOrderNo,payChannel,resultStatus,getResult)
            else PaymentResultParams(authManager.token,appraiseChannel,payOrderNo,payChannel)
        if (isBuyClasp){
            cashierPresenter.getPaymentState("/context/payment_order/st_sale_order_query.out", params)
        }else{
            cashierPresenter.getPaymentState("/appraise/payment_order/appraise_order_query.out", params)
        }
    }

    override fun showError(e: Throwable) {
        // A throwable with no message shows the generic system error.
        ToastUtil.showToast(this, e.message ?: getString(R.string.common_str_system_error))
    }

    @SuppressLint("HandlerLeak")
    private  val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_ALIPAY_RESULT) {
                try {
                    @Suppress ("UNCHECKED_CAST")
                    // A msg.obj of another type throws here; the catch below only prints the stack
                    // trace, and no state query follows.
                    val result = AlipayResult(msg.obj as Map<String?, String?>)
                    val resultStatus: String? = result.resultStatus

                    // 支付宝返回以下状态码时向服务器查询支付结果
                    if (TextUtils.equals(resultStatus, "9000") ||  TextUtils.equals(resultStatus, "8000") ||
                            TextUtils.equals(resultStatus, "6004")) {
                        getPaymentState(result.resultStatus, result.result)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Layout whose views are reached through the synthetic imports used throughout this class.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_cashier
    }
}
