/*
 * Copies plain text to the system clipboard and shows a toast for success or failure. The two
 * methods differ only in the clip label: a fixed one or one the caller supplies.
 */
package app.login;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.util.ToastUtil;
import com.xcy.zj.R;

public class ClipboardUtil {

    /**
     * 复制文本到剪切板
     *
     * @param context       上下文
     * @param copyText      复制文本
     */
    public static void copyToClipboard(Context context, String copyText) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is built before the service check, so it is created even when it cannot be
        // stored.
        ClipData mClipData = ClipData.newPlainText("knowin", copyText);
        // If the clipboard service is missing, the failure toast is shown and nothing is copied.
        if (cmb == null) {
            ToastUtil.showTextRes(context, R.string.common_str_copy_failure);
        } else {
            cmb.setPrimaryClip(mClipData);
            ToastUtil.showTextRes(context, R.string.common_str_copy_succeed);
        }
    }

    /**
     * 复制文本到剪切板
     *
     * @param context   上下文
     * @param label     标签
     * @param copyText  复制文本
     */
    public static void copyWithLabel(Context context, String label, String copyText) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Same steps as copyToClipboard, but with the caller's label on the clip.
        ClipData mClipData = ClipData.newPlainText(label, copyText);
        if (cmb == null) {
            ToastUtil.showTextRes(context, R.string.common_str_copy_failure);
        } else {
            cmb.setPrimaryClip(mClipData);
            ToastUtil.showTextRes(context, R.string.common_str_copy_succeed);
        }
    }
}
