/*
 * Runs process-wide set-up once at start. The key library is loaded and the security manager is
 * initialised first. Then one Fresco pipeline config is built and used both to initialise Fresco
 * and to initialise the photo library. Analytics, the WeChat API and the network receiver are set
 * up last.
 */
package company.knowin.android;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.selverex.base.security.SecurityManager;
import com.umeng.commonsdk.UMConfigure;
import com.xcy.zj.R;

import app.login.WxManager;
import app.media.util.ImageConfigFactory;
import app.network2.NetworkReceiver;
import app.photo.core.PhotoLibrary;
import app.web.AppKeys;

/**
 * The app's Application (missing from the first commit, written for the start): the process-wide
 * set-up the code expects before its first screen.
 */
public class KnowinApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // keys for signing and encryption come from the native library
        System.loadLibrary("keys");
        SecurityManager.getInstance().init(this);
        // Fresco without its native code; the photo library then finds it initialised
        ImagePipelineConfig config = ImageConfigFactory.createDefaultConfig(this);
        Fresco.initialize(this, config, null, false);
        // The file-provider authority is built from the package name, so it follows the
        // application id.
        PhotoLibrary.initialize(this, R.color.app_main_color, getPackageName() + ".fileprovider", config);
        UMConfigure.init(this, AppKeys.baseKey, "release", UMConfigure.DEVICE_TYPE_PHONE, null);
        WxManager.getInstance().createApi(this, AppKeys.WechatKeys.appId);
        NetworkReceiver.register(this);
    }
}
