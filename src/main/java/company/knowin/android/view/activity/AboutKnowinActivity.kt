// Replacement for the missing "about" screen, written from its caller (SettingsActivity.start) and the files beside it:
// shows the app version, checks the server for a newer one (AboutKnowinPresenter) and opens the company page.
package company.knowin.android.view.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.api.params.VersionCheckRequest
import app.presenter.AboutKnowinPresenter
import app.util.ToastUtil
import app.view.VersionCheckView
import app.web.BaseActivity
import com.jaeger.library.StatusBarUtil
import com.selverex.base.bean.CheckVersionBean
import com.selverex.base.response.Response
import com.xcy.zj.R

/**
 * The activity is its own VersionCheckView, so the presenter created with it calls back
 * onVersionChecked here.
 */
class AboutKnowinActivity : BaseActivity(), VersionCheckView {

    private val presenter = AboutKnowinPresenter(this)

    companion object {
        /** The version this build reports, the same as Main's version check. */
        const val VERSION_CODE = 28
        const val VERSION_NAME = "3.2.6"

        // A null request code starts the screen plainly, and any other value asks for a result
        // under that code.
        fun start(activity: Activity, requestCode: Int?) {
            val intent = Intent(activity, AboutKnowinActivity::class.java)
            if (requestCode == null) {
                activity.startActivity(intent)
            } else {
                activity.startActivityForResult(intent, requestCode)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_about_knowin

    override fun initView() {
        // The version line is filled from VERSION_NAME through a format string, so the shown
        // version changes only with that constant.
        findViewById<TextView>(R.id.about_version_tv)?.text = getString(R.string.about_version, VERSION_NAME)
        findViewById<TextView>(R.id.about_check_version_tv)?.setOnClickListener {
            // Each tap sends a new request built from the constants above, and nothing blocks a
            // second tap while one is pending.
            presenter.checkVersion(VersionCheckRequest(VERSION_CODE, VERSION_NAME))
        }
        findViewById<TextView>(R.id.about_company_tv)?.setOnClickListener { CompanyInformationActivity.launch(this, null) }
    }

    override fun onVersionChecked(response: Response<CheckVersionBean>?) {
        // Only code "0000" counts as success. Then null data means no newer version, and any data
        // shows the update title with the server's clientVersion. Any other code, or a null
        // response, toasts the response message, which is null when the response itself is null.
        if ("0000" == response?.code) {
            val bean = response.data
            if (bean == null) {
                ToastUtil.showRes(this, R.string.about_version_latest)
            } else {
                ToastUtil.show(this, getString(R.string.version_update_title, bean.clientVersion))
            }
        } else {
            ToastUtil.showMessage(this, response?.message)
        }
    }

    override fun setStatusBarColor() {
        super.setStatusBarColor()
        // Runs after the base status-bar set-up, so the white colour and light-mode icons replace
        // what that set-up applied.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF))
        StatusBarUtil.setLightMode(this)
    }
}
