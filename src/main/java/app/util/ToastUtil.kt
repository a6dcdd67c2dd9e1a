/*
 * Shows a short or long toast centred on the screen, from either a text message or a string
 * resource id. Each show method hands its input to one of the two workers, showToastWithDuration
 * or showResToastWithDuration. The worker returns at once for a null context, picks LENGTH_LONG or
 * LENGTH_SHORT from its flag, centres the toast with zero offsets and shows it. Overloads that
 * take a nullable message turn null into an empty string first.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast

object ToastUtil {

    @JvmStatic
    fun showToast(context: Context?, msg: String) {
        showToastWithDuration(context, msg, false)
    }

    @JvmStatic
    fun showNonBlankToast(context: Context?, msg: String) {
        // TextUtils.isEmpty is true only for null or zero length, so "" is dropped but a message
        // of spaces is still shown.
        if (!TextUtils.isEmpty(msg)) {
            showToastWithDuration(context, msg, false)
        }
    }

    @JvmStatic
    fun showResToast(context: Context?, resId: Int) {
        showResToastWithDuration(context, resId, false)
    }

    @JvmStatic
    fun showToastRes(context: Context?, resId: Int) {
        showResToastWithDuration(context, resId, false)
    }

    // The same centred toast under the other names callers use; only showLong uses the long duration.
    @JvmStatic fun show(context: Context?, msg: String?) = showToastWithDuration(context, msg.orEmpty(), false)
    /**
     * These delegate to show, so a null message still produces a toast with empty text, unlike
     * showNonBlankToast.
     */
    @JvmStatic fun showMessage(context: Context?, msg: String?) = show(context, msg)
    @JvmStatic fun showText(context: Context?, msg: String?) = show(context, msg)
    @JvmStatic fun showError(context: Context?, msg: String?) = show(context, msg)
    @JvmStatic fun showTips(context: Context?, msg: String?) = show(context, msg)
    @JvmStatic fun showErrorToast(context: Context?, msg: String?) = show(context, msg)
    @JvmStatic fun showToastMessage(context: Context?, msg: String?) = show(context, msg)
    @JvmStatic fun showSuccessToast(context: Context?, msg: String?) = show(context, msg)
    @JvmStatic fun showTip(context: Context?, msg: String?) = show(context, msg)
    @JvmStatic fun showShort(context: Context?, msg: String?) = show(context, msg)
    @JvmStatic fun showInfoToast(context: Context?, msg: String?) = show(context, msg)
    @JvmStatic fun toast(context: Context?, msg: String?) = show(context, msg)
    @JvmStatic fun showLong(context: Context?, msg: String?) = showToastWithDuration(context, msg.orEmpty(), true)
    /**
     * All resource-id variants use the short duration; none has a long form.
     */
    @JvmStatic fun showRes(context: Context?, resId: Int) = showResToastWithDuration(context, resId, false)
    @JvmStatic fun showTextRes(context: Context?, resId: Int) = showRes(context, resId)
    /**
     * Kotlin picks this overload over showToast(Context?, String) by argument type, so
     * showToast(ctx, R.string.x) shows the resource text rather than the number.
     */
    @JvmStatic fun showToast(context: Context?, resId: Int) = showRes(context, resId)
    @JvmStatic fun show(context: Context?, resId: Int) = showRes(context, resId)
    @JvmStatic fun showTipsRes(context: Context?, resId: Int) = showRes(context, resId)
    @JvmStatic fun showTip(context: Context?, resId: Int) = showRes(context, resId)
    @JvmStatic fun showShort(context: Context?, resId: Int) = showRes(context, resId)
    @JvmStatic fun showInfoToast(context: Context?, resId: Int) = showRes(context, resId)
    @JvmStatic fun toast(context: Context?, resId: Int) = showRes(context, resId)
    @JvmStatic fun showErrorToast(context: Context?, resId: Int) = showRes(context, resId)

    /**
     * The ShowToast lint check flags makeText without show; here show is called after the gravity
     * is set.
     */
    @SuppressLint("ShowToast")
    fun showToastWithDuration(context: Context?, msg: String, isLong: Boolean) {
        // A null context means no toast at all, and no error is raised.
        if (context == null) {
            return
        }
        val toast: Toast = if (isLong) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG)
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT)
        }
        // Offsets of 0, 0 place the toast exactly at the centre rather than the default bottom
        // position.
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    @SuppressLint("ShowToast")
    fun showResToastWithDuration(context: Context?, resId: Int, isLong: Boolean) {
        if (context == null) {
            return
        }
        val toast: Toast = if (isLong) {
            Toast.makeText(context, resId, Toast.LENGTH_LONG)
        } else {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT)
        }
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    @SuppressLint("ShowToast")
    fun dismissToast(context: Context?, msg: String, isLong: Boolean) {
    }

    @SuppressLint("ShowToast")
    fun dismissResToast(context: Context?, resId: Int, isLong: Boolean) {
    }

}
