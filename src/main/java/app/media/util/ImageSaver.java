/*
 * Writes image data to a file and makes it visible to the device gallery. The data can be a Bitmap
 * compressed to JPEG, a byte array or an input stream. Most methods write under the directory from
 * FileUtils.getPicturesDirectory. After writing, they register the file with MediaStore and
 * broadcast a media-scan intent for its URI. When a callback is given, success is reported with
 * the file's absolute path and caught failures with the exception. The static methods share no
 * state and do their file work on the caller's thread.
 */
package app.media.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.photo.core.media.callback.SaveCallback;
import app.util.FileUtils;
import app.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageSaver {

    public static void saveBitmap(@NonNull Context context, @NonNull final Bitmap bitmap, String fileName, @Nullable final SaveCallback saveCallback) {
        // Adds a millisecond timestamp and extension so repeated saves do not collide, e.g. "shot"
        // at 1234 ms becomes "shot1234.jpg".
        fileName = fileName + System.currentTimeMillis() + ".jpg";
        final File file = new File(FileUtils.getPicturesDirectory(context).getAbsolutePath() + File.separator + fileName);
        try {
            OutputStream fOut = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, and compress writes the encoded bytes into
            // fOut.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            // insertImage reads the picture back by its path, so the stream is flushed and closed
            // first to leave a complete file on disk.
            fOut.close();
            // An exception thrown here goes to the catch below, which reports failure although the
            // JPEG is already written.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            if (saveCallback != null) {
                saveCallback.onSaveSuccess(file.getAbsolutePath());
            }
        } catch (Exception e) {
            if (saveCallback != null) {
                saveCallback.onSaveFailed(e);
            }
        }
    }

    /**
     * Differs from saveBitmap in four ways: it creates the pictures directory if missing, accepts
     * names already ending in ".jpg", uses quality 80, and lets a failed MediaStore insert pass as
     * success.
     */
    public static void saveBitmapSafely(@NonNull Context context, @NonNull final Bitmap bitmap, String fileName, @Nullable final SaveCallback saveCallback) {
        File path = FileUtils.getPicturesDirectory(context);
        if (!path.exists()) {
            // mkdir creates only the last path level, so the parent of the directory must already
            // exist.
            path.mkdir();
        }
        String realName;
        // The match is anywhere in the name: "a.jpg" becomes "1234a.jpg" with the timestamp in
        // front, while "a" becomes "a1234.jpg".
        if (fileName.contains(".jpg")) {
            realName = System.currentTimeMillis() + fileName;
        } else {
            realName = fileName + System.currentTimeMillis() + ".jpg";
        }

        final File file = new File(FileUtils.getPicturesDirectory(context).getAbsolutePath() + File.separator + realName);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
            fOut.flush();
            fOut.close();
            try {
                // 将保存截图的相关信息插入系统数据库
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(),
                        file.getName(), null);
            } catch (Exception e) {
                // The picture is saved already; without its gallery entry the save still succeeds.
                e.printStackTrace();
            }

            // 发送广播通知刷新相册 在这里会去更新相册库
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));
            if (saveCallback != null) {
                saveCallback.onSaveSuccess(file.getAbsolutePath());
            }
        } catch (Exception e) {
            // The trace is printed before the failure is reported, so it is logged even without a
            // callback.
            e.printStackTrace();
            if (saveCallback != null) {
                saveCallback.onSaveFailed(e);
            }
        }
    }

    /**
     * Saves under the root of external storage rather than the pictures directory, and only when
     * that storage is mounted. It skips the MediaStore insert and relies on the scan broadcast
     * alone.
     */
    public static void saveBitmapToExternal(Bitmap bitmap, Context context, String fileName, @Nullable SaveCallback saveCallback) {
        String realName;
        if (fileName.contains(".jpg")) {
            // "a.jpg" gives "/1234a.jpg" at the storage root. Any other name becomes a folder,
            // e.g. "a" gives "/a/1234.JPEG".
            realName = "/" + System.currentTimeMillis() + fileName;
        } else {
            realName = "/" + fileName + "/" + System.currentTimeMillis() + ".JPEG";
        }
        String state = Environment.getExternalStorageState();
        //mounted说明已经加载了sdcard目录
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            //获取提供外部公用文件存储的根目录
            String rootPath = Environment.getExternalStorageDirectory().getPath();
            File file = new File(rootPath + realName);
            try {
                if (!file.exists()) {
                    // mkdirs creates every missing level, which the subfolder form of realName
                    // needs. The parent is never null because the path starts with rootPath.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // An existing file at this path is truncated and overwritten.
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                if (saveCallback != null) {
                    saveCallback.onSaveSuccess(file.getAbsolutePath());
                }
            } catch (IOException e) {
                if (saveCallback != null) {
                    saveCallback.onSaveFailed(e);
                }
            }

            //保存完成通过发送广播通知相册更新照片
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + rootPath + realName));
            // Sits after the try, so the scan request is sent whether or not the write succeeded.
            // It uses the same path string as the file.
            context.sendBroadcast(intent);

        } else {
            // On this branch nothing is written and the callback is not called.
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The bytes are written unchanged, without decoding or re-encoding. The name still ends in
     * ".jpg" whatever format the bytes hold.
     */
    public static void saveBytes(@NonNull Context context, @NonNull final byte[] bytes, String fileName, @Nullable final SaveCallback saveCallback) {
        fileName = fileName + System.currentTimeMillis() + ".jpg";
        final File file = new File(FileUtils.getPicturesDirectory(context).getAbsolutePath() + File.separator + fileName);
        try {
            OutputStream fOut = new FileOutputStream(file);
            fOut.write(bytes);
            fOut.flush();
            fOut.close();
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            if (saveCallback != null) {
                saveCallback.onSaveSuccess(file.getAbsolutePath());
            }
        } catch (Exception e) {
            if (saveCallback != null) {
                saveCallback.onSaveFailed(e);
            }
        }
    }

    /**
     * Uses the name exactly as given, with no timestamp. Saving twice under one name replaces the
     * earlier file.
     */
    public static void saveBytesNamed(@NonNull Context context, String name, @NonNull final byte[] bytes, @Nullable final SaveCallback saveCallback) {
        final File file = new File(FileUtils.getPicturesDirectory(context).getAbsolutePath() + File.separator + name);
        try {
            OutputStream fOut = new FileOutputStream(file);
            fOut.write(bytes);
            fOut.flush();
            fOut.close();
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), name, null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            if (saveCallback != null) {

                saveCallback.onSaveSuccess(file.getAbsolutePath());
            }
        } catch (Exception e) {
            // Failures are logged with their message before being passed to the callback.
            LogUtils.info("", "exception-->" + e.getMessage());
            if (saveCallback != null) {

                saveCallback.onSaveFailed(e);
            }
        }
    }

    /**
     * Streams the input to the named file in 1024-byte chunks. The input stream is not closed
     * here, so the caller still owns it.
     */
    public static void saveStream(@NonNull Context context, String name, @NonNull final InputStream input, @Nullable final SaveCallback saveCallback) {
        final File file = new File(FileUtils.getPicturesDirectory(context).getAbsolutePath() + File.separator + name);
        try {
            byte[] bufferBytes = new byte[1024];
            int read;
            OutputStream fOut = new FileOutputStream(file);
            // read returns how many bytes it filled, and only that many are written. For example,
            // 2500 bytes go out as 1024, 1024 and 452.
            while ((read = input.read(bufferBytes)) != -1) {
                fOut.write(bufferBytes, 0, read);
            }
            fOut.flush();
            fOut.close();
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), name, null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            if (saveCallback != null) {
                saveCallback.onSaveSuccess(file.getAbsolutePath());
            }
        } catch (Exception e) {
            LogUtils.info("", "exception-->" + e.getMessage());
            if (saveCallback != null) {
                saveCallback.onSaveFailed(e);
            }
        }
    }
}
