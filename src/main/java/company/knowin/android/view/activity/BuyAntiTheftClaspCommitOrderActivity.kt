/*
 * Shows a checkout screen for buying a quantity of a clasp product, works out the original and
 * discounted totals, and submits the order. Data enters through the intent extras set by start,
 * which initView reads before it asks the presenter for the default address and fills the price
 * views in setViewData. The presenter answers through onAddressLoaded and onSaleOrderLoaded, and
 * address picking and payment come back through onActivityResult. The fields originCost,
 * actuallyPaidCost and address are shared state: all three must be set before the commit button
 * can build an OrderCreateRequest, and the paid amount decides whether the cashier opens at all.
 */
package company.knowin.android.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import lib.common.account.AuthManager
import app.api.params.CategoryListParams
import app.api.params.OrderCreateRequest
import app.util.ToastUtil
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import com.selverex.base.bean.AddressBean
import com.selverex.base.bean.BuyClaspBean
import com.selverex.base.bean.GoodsPricesBean
import com.selverex.base.bean.SaleOrderBean
import com.selverex.base.response.Response
import com.xcy.zj.R
import app.web.BaseActivity
import app.presenter.BuyAntiTheftClaspCommitPresenter
import app.login.PriceFormatter as NumberFormatUtil
import app.view.SaleOrderAddressView as BuyAntiTheftClaspCommitView
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_buy_anti_theft_clasp_commit_order.*
import java.util.concurrent.TimeUnit
import kotlin.math.floor

class BuyAntiTheftClaspCommitOrderActivity : BaseActivity(), BuyAntiTheftClaspCommitView {
    companion object {
        const val EXTRA_BUY_CLASP_BEAN = "buyClaspBean"
        const val EXTRA_GOODS_PRICES_BEAN = "goodsPricesBean"
        const val EXTRA_GOODS_GROUP_QUANTITY = "goodsGroupQuantity"
        const val REQUEST_CODE_ADDRESS = 3
        const val REQUEST_CODE_CASHIER = 33333

        /**
         * A null requestCode starts the screen without expecting a result; any other value makes
         * the caller receive this screen's result in its own onActivityResult.
         */
        fun start(
            context: Activity,
            buyClaspBean: BuyClaspBean?,
            goodsPricesBean: GoodsPricesBean?,
            goodsQuantity: Int?,
            requestCode: Int?
        ) {
            val intent = Intent(context, BuyAntiTheftClaspCommitOrderActivity::class.java)
            intent.putExtra(EXTRA_BUY_CLASP_BEAN, buyClaspBean)
            intent.putExtra(EXTRA_GOODS_PRICES_BEAN, goodsPricesBean)
            intent.putExtra(EXTRA_GOODS_GROUP_QUANTITY, goodsQuantity)
            if (requestCode == null) {
                context.startActivity(intent)
            } else {
                context.startActivityForResult(intent, requestCode)
            }
        }
    }

    /**
     * Amounts are in hundredths of the displayed unit, since every display divides them by 100.0.
     * They are written only in setViewData and read again when the order is built and when its
     * response arrives.
     */
    private var originCost = 0.0
    private var actuallyPaidCost = 0.0

    /**
     * Null until the default address loads or the user picks one; the commit button refuses to
     * submit while it, or its contacts, phone, area or detail, is null.
     */
    private var address: AddressBean? = null
    private lateinit var buyClaspBean : BuyClaspBean
    private lateinit var goodsPricesBean : GoodsPricesBean

    private val presenter = BuyAntiTheftClaspCommitPresenter(this)

    /**
     * Stays -1 when the intent carries no quantity extra.
     */
    private var goodsGroupQuantity = -1

    override fun setLayoutId(): Int {
        return R.layout.activity_buy_anti_theft_clasp_commit_order
    }

    override fun initView() {
        // These casts throw if an extra is missing or has another type, so the screen must be
        // opened through start with non-null beans.
        buyClaspBean = intent.getSerializableExtra(EXTRA_BUY_CLASP_BEAN) as BuyClaspBean
        goodsGroupQuantity = intent.getIntExtra(EXTRA_GOODS_GROUP_QUANTITY, -1)
        goodsPricesBean = intent.getSerializableExtra(EXTRA_GOODS_PRICES_BEAN) as GoodsPricesBean
        old_price_tv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中划线
        setOnClickListener()
        getDefaultAddress()
        // Runs last because it needs both lateinit beans and the quantity read above.
        setViewData()
    }

    private fun setViewData() {
        // For example, goodsPrice 1500 with quantity 2 gives originCost 3000.
        originCost =  goodsPricesBean.goodsPrice*goodsGroupQuantity.toDouble()

        // The discount applies when there is no threshold (-1.1) or the threshold is reached
        actuallyPaidCost = if(buyClaspBean.buyDiscountRatio ==-1){
            originCost
        }else{
            when(buyClaspBean.buyDiscountRatio){
                100 ->{
                    originCost
                }
                else ->{
                    if(buyClaspBean.buyEffectiveAmount==-1.1||originCost>=buyClaspBean.buyEffectiveAmount){
                        // floor drops any fraction. With originCost 3000, ratio 85 and threshold
                        // 2000, the result is floor(3000 × 0.85) = 2550, shown as 25.50.
                        floor(originCost*(buyClaspBean.buyDiscountRatio.toDouble()/100))
                    }else{
                        originCost
                    }
                }
            }
        }

        // The struck-through original price is hidden further down whenever no saving applies.
        old_price_tv.text = getString(R.string.cashier_pay_cost_amount,NumberFormatUtil.formatTwoDecimals(originCost/100.0))
        goodsNameTv.text = buyClaspBean.goodsName
        goodsSpecsTv.text = getString(R.string.buy_anti_theft_clasp_commit_goods_specs_unit,goodsPricesBean.goodsGroupSize)
        goodsCountTv.text = goodsGroupQuantity.toString()
        // when(true) runs the first branch whose condition holds. The banner text is chosen apart
        // from the price calculation above.
        when(true){
            buyClaspBean.buyDiscountRatio!=-1&&buyClaspBean.buyDiscountRatio!=100->{
                val effectivemoney = NumberFormatUtil.formatRoundedNumber(buyClaspBean.buyEffectiveAmount/100.0)
                val fullmoney = (goodsPricesBean.goodsPrice*goodsGroupQuantity)/100.0
                // Both sides are divided by 100.0, so the comparison is made in displayed units.
                if(fullmoney>=buyClaspBean.buyEffectiveAmount/100.0){
                    when(true){
                        buyClaspBean.buyDiscountRatio >0->{
                            when(true){
                                // A ratio that is a multiple of ten is shown divided by ten, so 80
                                // appears as 8 while 85 appears as 85.
                                buyClaspBean.buyDiscountRatio%10==0->{
                                    goodsDiscountInfoTv.text = getString(R.string.buy_anti_theft_clasp_rmb_discount_info,effectivemoney,(buyClaspBean.buyDiscountRatio/10).toString())
                                }
                                else->{
                                    goodsDiscountInfoTv.text = getString(R.string.buy_anti_theft_clasp_rmb_discount_info,effectivemoney,buyClaspBean.buyDiscountRatio.toString())
                                }
                            }
                        }
                        else->{
                            // A ratio of 0 reaches this branch; the paid amount is then 0, and
                            // onSaleOrderLoaded skips the cashier.
                            goodsDiscountInfoTv.text = getString(R.string.buy_anti_theft_clasp_rmb_discount_info_free,effectivemoney)
                        }
                    }
                }
                else {
                    goodsDiscountInfoTv.text = getText(R.string.buy_anti_theft_clasp_rmb_no_discount_info)
                    old_price_tv.visibility = View.GONE
                }
            }
            else->{
                goodsDiscountInfoTv.text = getText(R.string.buy_anti_theft_clasp_rmb_no_discount_info)
                old_price_tv.visibility = View.GONE
            }
        }
        // Also hides the old price when a discount branch ran but produced no saving.
        if(originCost-actuallyPaidCost==0.0){
            old_price_tv.visibility = View.GONE
        }
        goodsPriceTv.text = NumberFormatUtil.formatTwoDecimals(actuallyPaidCost/100.0)
        actuallyPaidCostTv.text = NumberFormatUtil.formatTwoDecimals(actuallyPaidCost/100.0)
    }

    /**
     * An OK result from the address picker must carry an AddressBean under "addressBean". A
     * cancelled pick changes nothing, while any cashier result closes this screen and passes OK on
     * to the caller only when payment succeeded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADDRESS) {
                address = data!!.getSerializableExtra("addressBean") as AddressBean
                setAddressViewData()
            } else if (requestCode == REQUEST_CODE_CASHIER) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        } else {
            if (requestCode == REQUEST_CODE_CASHIER) {
                finish()
            }
        }
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.color_FFFFFF))
        StatusBarUtil.setLightMode(this)
    }

    /**
     * The answer arrives asynchronously in onAddressLoaded.
     */
    private fun getDefaultAddress() {
        val token = AuthManager.getInstance().token
        val params = CategoryListParams(token)
        presenter.getDefaultAddress(params)
    }

    override fun onAddressLoaded(response: Response<AddressBean>?) {
        // Only the code "0000" counts as success. If data is null there, setAddressViewData does
        // nothing and the add-address row stays visible.
        if (response?.code == "0000") {
            address = response.data
            setAddressViewData()
        } else {
            response?.message?.let { ToastUtil.showMessage(this,it) }
        }
    }

    private fun setAddressViewData() {
        if (address != null) {
            userNameTv.text = address?.contacts
            userPhoneTv.text = address?.phone
            // Area and detail are joined with no separator.
            addressTv.text = address?.area?.plus(address?.detail)
            chooseAddressRl.visibility =  View.VISIBLE
            addAddressRl.visibility = View.GONE
        }
    }

    private fun setOnClickListener(){
        addAddressRl.setOnClickListener {
            // Both rows open the same picker with the current address, so the result path is the
            // same.
            AddressManagerActivity.start(this, REQUEST_CODE_ADDRESS, address, 3)
        }
        chooseAddressRl.setOnClickListener {
            AddressManagerActivity.start(this, REQUEST_CODE_ADDRESS, address, 3)
        }
        // throttleFirst drops taps for 1000 ms after the first one, so a burst of taps sends one
        // request. addSubscription hands the subscription to BaseActivity.
        addSubscription(RxView.clicks(commitPayClaspOrderTv)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe(Consumer<Any> {
                // All four address parts are checked here because createBuyClaspOrder concatenates
                // area and detail and sends contacts and phone.
                if(address?.contacts==null||address?.phone==null||address?.area==null||address?.detail==null){
                    ToastUtil.showTip(this,this.getString(R.string.publish_real_appraisal_real_address_add_tips))
                    return@Consumer
                }
                createBuyClaspOrder()
            }))
    }

    private fun createBuyClaspOrder(){
        val token = AuthManager.getInstance().token
        val buyClaspBean = buyClaspBean
        val  goodsPricesBean = goodsPricesBean
        // This local address shadows the field, which is why the request below reads contacts and
        // phone through this.address.
        val address = address?.area + address?.detail

        // The quantity and both totals are sent exactly as setViewData computed them.
        val request = OrderCreateRequest(token,buyClaspBean.stGoodsId,goodsPricesBean.stGoodsPriceId,goodsPricesBean.goodsGroupSize,goodsPricesBean.goodsPrice,goodsGroupQuantity,this.address?.contacts,this.address?.phone,address,originCost,actuallyPaidCost)
        presenter.createBuyClaspOrder(request)
    }

    override fun onSaleOrderLoaded(response: Response<SaleOrderBean>?) {
        if (response?.code == "0000") {
            // A zero payable amount goes straight to the success page and ends this screen with
            // OK. Any other amount opens the cashier, whose result comes back under
            // REQUEST_CODE_CASHIER.
            if(actuallyPaidCost==0.0){
                BuyAntiTheftClaspSuccessActivity.start(this, response.data!!.stSaleOrderId, false, null)
                setResult(Activity.RESULT_OK)
                finish()
            }else{
                val orderId = response.data!!.stSaleOrderId.toString()
                val amount = originCost
                val discounted = actuallyPaidCost
                // The cashier receives the original and discounted totals together with the banner
                // text currently shown.
                CashierActivity.startBuyClaspCashier(this,true,false,orderId,amount,discounted,goodsDiscountInfoTv.text.toString(),REQUEST_CODE_CASHIER)
            }
        } else {
            response?.message?.let { ToastUtil.showMessage(this,it) }
        }
    }
}
