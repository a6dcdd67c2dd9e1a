/*
 * Lists the cancellation records for one anti-theft clasp sale order and offers a customer service
 * chat from the title bar. initView reads the order ID from the launching Intent, and then
 * initRecyclerView binds the adapter to the shared list and asks BuyAntiTheftClaspOrderPresenter
 * for the records. The presenter reports back through onCancelReasonListLoaded, which refills that
 * same list in place.
 */
package company.knowin.android.view.activity

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.qiyukf.unicorn.api.ProductDetail
import com.selverex.base.bean.BuyClaspCancelReasonBean
import com.selverex.base.response.Response
import com.xcy.zj.R
import app.adapter.ClaspCancelReasonAdapter as BuyClaspCancelReasonListAdapter
import app.web.BaseActivity
import app.presenter.BuyAntiTheftClaspOrderPresenter
import app.login.ServiceChatManager
import app.view.BuyClaspOrderCallback as IBuyAntiTheftClaspOrderLiasView
import kotlinx.android.synthetic.main.activity_buy_anti_theft_clasp_order_cancel_records.*
import lib.common.account.AuthManager
import app.api.params.SaleOrderParams
import app.util.ToastUtil
import com.jaeger.library.StatusBarUtil
import com.selverex.base.widget.LoadLayout

class BuyAntiTheftClaspOrderCancelRecordsActivity : BaseActivity(), IBuyAntiTheftClaspOrderLiasView {
    var adapter: BuyClaspCancelReasonListAdapter? = null
    /**
     * This list is owned by the activity and handed to the adapter, so it is cleared and refilled
     * rather than replaced.
     */
    private val list = arrayListOf<BuyClaspCancelReasonBean>()
    private val presenter = BuyAntiTheftClaspOrderPresenter(this)
    private var stSaleOrderId: Long = -1L

    companion object {
        const val EXTRA_ST_SALE_ORDER_ID = "stSaleOrderId"

        fun start(context: Activity, stSaleOrderId: Long, requestCode: Int?) {
            val intent = Intent(context, BuyAntiTheftClaspOrderCancelRecordsActivity::class.java)
            intent.putExtra(EXTRA_ST_SALE_ORDER_ID, stSaleOrderId)
            if (requestCode != null) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_buy_anti_theft_clasp_order_cancel_records
    }

    override fun initView() {
        mCustomTitleView.setOnOperatorClick {
            onCustomerServiceClick()
        }
        // The ID must be read before initRecyclerView, because the request sent there uses it; if
        // the extra is missing, the ID stays -1.
        stSaleOrderId = intent.getLongExtra(EXTRA_ST_SALE_ORDER_ID, -1L)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = BuyClaspCancelReasonListAdapter(list)
        mRecyclerView.adapter = adapter
        mLoadLayout.setStatus(LoadLayout.STATUS_HIDE)
        //获取列表
        getBuyClaspOrderCancelReasonList()
    }

    /**
     * 联系客服
     */
    private fun onCustomerServiceClick() {
        // Builds a product card that is set to always be sent, then opens the service chat under
        // the clasp purchase title.
        val product = ProductDetail.Builder()
            .setAlwaysSend(true)
            .build()
        ServiceChatManager.getInstance().openServiceWithProduct(this, getString(R.string.buy_anti_theft_clasp_title), product)
    }

    private fun getBuyClaspOrderCancelReasonList() {
        //订单ID，这个字段默认 传 -1
        val saleOrderParams = SaleOrderParams(AuthManager.getInstance().getAccountId(), stSaleOrderId)
        presenter.getBuyClaspOrderCancelReasonList(saleOrderParams)
    }

    override fun onCancelReasonListLoaded(response: Response<List<BuyClaspCancelReasonBean>>?) {
        // Only the code "0000" counts as success. Any other code shows the server message if there
        // is one, and a null response changes nothing.
        if ("0000" == response?.code) {
            list.clear()
            // Clearing first keeps records from an earlier load from being listed twice.
            list.addAll(response.data)
            adapter?.notifyDataSetChanged()
        } else {
            response?.message?.let {
                ToastUtil.showToast(this, it)
            }
        }
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF))
        StatusBarUtil.setLightMode(this)
    }
}
