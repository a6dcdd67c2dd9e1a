/*
 * Reports whether the QQ, WeChat or Weibo app is present on the device; each check names one
 * package and shares one lookup.
 */
package lib.base.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Missing from the first commit, written from its caller (AccountManagementActivity): tells whether
 * the QQ, WeChat or Weibo app is installed, so binding is offered only when it is.
 */
public class ThirdPartyAppUtil {

    public static boolean isQQInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isWeiboInstalled(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package the device doesn't have,
            // which becomes false; flags 0 ask for no extra details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
