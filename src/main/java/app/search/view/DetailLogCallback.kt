/*
 * One shared ValueCallback that writes every received string to the log under the tag "detail".
 */
package app.search.view

import android.webkit.ValueCallback
import app.util.LogUtils

/**
 * @desc 调试日志
 */
object DetailLogCallback : ValueCallback<String> {
    override fun onReceiveValue(message: String) {
        LogUtils.info("detail", message)
    }
}
