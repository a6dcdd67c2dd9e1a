/*
 * Static helpers over the Android package manager, network interfaces and app assets. They read
 * the app's icon and version code, list non-system packages, launch an APK install, read the wlan0
 * hardware address, and parse an asset XML template with a SAX handler that reports through a
 * callback. Lookups of the app's own package catch NameNotFoundException, print it, and fall back
 * to null or -1.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

import app.appraisal.listener.ImageExampleCallback;

public class AppUtils {

    /**
     * 获取app的图标
     */
    public static Drawable getAppIcon(Context context) {
        PackageManager packageManager = getPackageManager(context);
        Drawable appIcon = null;

        // If the own package cannot be found, the stack trace is printed and null is returned.
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(context), 0);
            appIcon = packageInfo.applicationInfo.loadIcon(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appIcon;
    }

    /**
     * 获取用户安装的包
     */
    public static List<PackageInfo> getUserInstalledPackages(Context context) {
        List<PackageInfo> packageInfoList = getPackageManager(context).getInstalledPackages(0);
        List<PackageInfo> resultPackageInfoList = new ArrayList<>();

        // Keeps each package whose applicationInfo flags lack the FLAG_SYSTEM bit, so system apps
        // are dropped and the original order is kept.
        for (int i = 0; i < packageInfoList.size(); i++) {
            // 只取用户安装的app
            if ((packageInfoList.get(i).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                resultPackageInfoList.add(packageInfoList.get(i));
            }
        }

        return resultPackageInfoList;
    }

    /**
     * PackageManager
     */
    public static PackageManager getPackageManager(Context context) {
        return context.getPackageManager();
    }

    /**
     * 包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 获取app的版本号
     */
    public static int getVersionCode(Context context) {
        PackageManager packageManager = getPackageManager(context);
        // -1 is returned when the own package cannot be found.
        int versionCode = -1;

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(context), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Opens the system installer on the APK at absolutePath by starting a view intent with the
     * package-archive MIME type from the given activity.
     */
    public static void installApk(Activity activity, String absolutePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(absolutePath);
        Uri uri = Uri.fromFile(apkFile);
        // From Android 7 a file Uri may not leave the app, so the installer gets a content Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus .fileprovider, which has to match a
            // FileProvider declared for the app. The read grant lets the installer open the
            // content Uri.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取无线网卡硬件地址，找不到无线网卡时返回null
     */
    public static String getWlanMacAddress() {
        // Returns null when no interface is named wlan0 or enumeration throws. Returns an empty
        // string when wlan0 has no hardware address, and colon-separated uppercase hex otherwise.
        StringBuilder builder = new StringBuilder();
        try {
            List<NetworkInterface> nilist = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : nilist) {
                if (ni.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = ni.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    for (byte b : macBytes) {
                        // Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A
                        // and 0xFF give 0A:FF: before the trailing colon is removed.
                        builder.append(String.format("%02X:", b));
                    }

                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    return builder.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses assets/template/<groupName>.xml with an ExampleXmlHandler built from the context and
     * callback. Parser, SAX and I/O errors are caught and printed, not rethrown.
     */
    public static void loadTemplate(Context context, String groupName, ImageExampleCallback callback) {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        try {
            SAXParser parser = factory.newSAXParser();
            ExampleXmlHandler handler = new ExampleXmlHandler(context, callback);
            InputStream inputStream = context.getResources().getAssets().open("template/" + groupName + ".xml");
            parser.parse(inputStream, handler);
            inputStream.close();
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        }
    }
}
