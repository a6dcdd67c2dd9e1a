/*
 * create returns a fresh UploadClient for the context; UploadMode lists the two values setMode
 * accepts.
 */
package app.upload;

import android.content.Context;

public class UploadFactory {

    public static UploadClient create(Context context) {
        return new UploadClient(context);
    }

    public enum UploadMode {
        Synchronization,
        Asynchronous;

        UploadMode() {
        }
    }
}
