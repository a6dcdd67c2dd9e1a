/*
 * Copies logistics text to the clipboard for page script. The toast appears before the copy in
 * both methods.
 */
package app.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.selverex.base.bean.LogisticsInforListBean;

import app.login.ClipboardUtil;
import app.util.ToastUtil;

public class LogisticsJsBridge {

    public Activity activity;
    public LogisticsInforListBean logisticsInfo;

    public LogisticsJsBridge(Activity activity, LogisticsInforListBean logisticsInfo) {
        this.activity = activity;
        this.logisticsInfo = logisticsInfo;
    }


    @JavascriptInterface
    public void copyOfflineOrderLogisticsNumber(String copyText) {
        //实现复制到剪贴板
        ToastUtil.show(activity, "复制成功");
        // copyText must be non-null; every double quote is removed before copying.
        ClipboardUtil.copyToClipboard(activity, copyText.replace("\"", ""));
    }

    @JavascriptInterface
    public void copyAddresDetail(String str) {
        //实现复制到剪贴板
        ToastUtil.show(activity, "复制成功");
        StringBuffer stringBuffer = new StringBuffer();
        // The page argument is ignored; contact, phone and address from the bean given at
        // construction are joined with no separators, and a null part appears as the text "null".
        stringBuffer.append(logisticsInfo.getRepoContacts())
                .append(logisticsInfo.getRepoPhone())
                .append(logisticsInfo.getRepoAddress());
        ClipboardUtil.copyToClipboard(activity, stringBuffer.toString());
    }
}
