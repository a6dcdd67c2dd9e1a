/*
 * Builds the Fresco pipeline config with downsampling on, so decodes may be shrunk toward the
 * requested size, and with native code turned off through the experiment settings.
 */
package app.media.util;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Fresco pipeline config for the photo library (missing from the first commit, written from its
 * caller PhotoLibrary). Native code is off: this build runs on the JVM, where Fresco's native
 * libraries do not load.
 */
public class ImageConfigFactory {

    public static ImagePipelineConfig createDefaultConfig(Context context) {
        return ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .experiment().setNativeCodeDisabled(true)
                .build();
    }
}
