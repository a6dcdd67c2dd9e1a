/*
 * Shows a screen confirming that feedback was sent, with one back control that closes it.
 */
package company.knowin.android.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.xcy.zj.R
import com.jaeger.library.StatusBarUtil
import app.web.BaseActivity

class FeedbackSuccessActivity : BaseActivity(), View.OnClickListener{

    companion object {
        /**
         * A null requestCode starts the screen plainly. Otherwise it uses startActivityForResult,
         * but this screen never sets a result.
         */
        fun start(context: Activity, requestCode: Int?) {
            val intent = Intent(context, FeedbackSuccessActivity::class.java)
            if (requestCode == null) {
                context.startActivity(intent)
            } else {
                context.startActivityForResult(intent, requestCode)
            }
        }
    }


    override fun initView() {
        findViewById<TextView>(R.id.back_tv)?.setOnClickListener(this)
    }

    /**
     * Only back_tv does anything: it finishes the screen. Any other view id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_tv -> {
                finish()
            }
            else -> return
        }
    }

    override fun setStatusBar() {
        super.setStatusBar()
        // The status bar is made white, and light mode switches its icons to dark so they stay
        // visible on it.
        StatusBarUtil.setColor(
            this,
            ContextCompat.getColor(this, R.color.color_FFFFFF)
        )
        StatusBarUtil.setLightMode(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_feedback_success
    }
}
