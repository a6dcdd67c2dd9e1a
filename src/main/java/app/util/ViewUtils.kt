/*
 * Clips a view to a rounded rectangle, inset from its edges, through a custom outline provider.
 */
package app.util

import android.annotation.SuppressLint
import android.graphics.Outline
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.ranges.coerceAtMost

/**
 * 设置圆角工具类，。
 */
object ViewUtils {
    @JvmStatic
    @SuppressLint("ObsoleteSdkInt")
    fun setClipViewCornerRadius(view: View?, radius: Int) {
        // Outline clipping needs API 21. Older versions, a null view and a radius of zero or less
        // leave the view unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        if (view == null) {
            return
        }
        if (radius <= 0) {
            return
        }
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(target: View?, outline: Outline?) {
                target?.let {
                    // 圆角区域的四边各向内缩进宽高计算值的1/17
                    val padding = it.width.coerceAtMost(it.height) / 17
                    outline?.setRoundRect(padding, padding, it.width - padding, it.height - padding,
                        radius.toFloat())
                }
            }
        }
        // Without this flag the outline would not cut the view's drawing.
        view.clipToOutline = true
    }
}
