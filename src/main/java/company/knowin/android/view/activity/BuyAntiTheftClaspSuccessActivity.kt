/*
 * Confirms a completed anti-theft clasp purchase and offers two exits: back, which just finishes,
 * or on to the order detail. The order ID, and whether the caller is already the order detail
 * screen, come from Intent extras that getBundle reads before the buttons are wired.
 */
package company.knowin.android.view.activity

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import com.xcy.zj.R
import app.web.BaseActivity
import kotlinx.android.synthetic.main.activity_buy_anti_theft_clasp_success.*
import app.util.ToastUtil
import com.jaeger.library.StatusBarUtil

class BuyAntiTheftClaspSuccessActivity : BaseActivity() {
    private var orderId: Long = -1L
    private var isBuyClaspDetail: Boolean = false

    companion object {
        const val EXTRA_ORDER_ID = "orderId"
        const val EXTRA_IS_BUY_CLASP_DETAIL = "isBuyClaspDetail"

        fun start(context: Activity, orderId: Long, isBuyClaspDetail: Boolean, requestCode: Int?) {
            val intent = Intent(context, BuyAntiTheftClaspSuccessActivity::class.java)
            intent.putExtra(EXTRA_ORDER_ID, orderId)
            intent.putExtra(EXTRA_IS_BUY_CLASP_DETAIL, isBuyClaspDetail)
            if (requestCode != null) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_buy_anti_theft_clasp_success
    }

    override fun initView() {
        getBundle()

        pay_success_back_home_tv.setOnClickListener {
            finish()
        }

        pay_success_to_order_detail_tv.setOnClickListener {
            // When launched from the detail screen, finishing alone returns there, so no second
            // detail screen is opened.
            if (!isBuyClaspDetail) {
                BuyAntiTheftClaspOrderDetailActivity.start(this, orderId, null)
            }
            finish()
        }
    }

    private fun getBundle() {
        val bundle = intent.extras
        // With no extras at all, the page shows an error and closes. With extras but a missing
        // key, getLong yields 0 and getBoolean yields false, not the field defaults.
        if (bundle != null) {
            orderId = bundle.getLong(EXTRA_ORDER_ID)
            isBuyClaspDetail = bundle.getBoolean(EXTRA_IS_BUY_CLASP_DETAIL)
        } else {
            ToastUtil.showToastRes(this, R.string.common_str_system_error)
            finish()
        }
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF))
        StatusBarUtil.setLightMode(this)
    }
}
