/*
 * Each directory getter tries the external app-specific location first. It falls back to internal
 * storage when Android returns null, for example when external storage is unavailable. The size
 * and clear helpers recurse through listFiles and treat a null listing as a plain file.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Missing class written from its callers: the app's cache, pictures and documents directories
 * (external storage when mounted, internal otherwise), their size and clearing.
 */
public class FileUtils {

    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    public static File getPicturesDirectory(Context context) {
        return getFilesDirectory(context, Environment.DIRECTORY_PICTURES);
    }

    public static File getDocumentsDirectory(Context context) {
        return getFilesDirectory(context, Environment.DIRECTORY_DOCUMENTS);
    }

    private static File getFilesDirectory(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        // The result is ignored; mkdirs also returns false when the directory already exists.
        dir.mkdirs();
        return dir;
    }

    /**
     * Bytes in the file, or in every file below the directory.
     */
    public static long getFolderSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            // listFiles is null for a plain file, so this returns its byte count; a path that does
            // not exist gives 0.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Deletes everything below the directory and keeps the directory itself.
     */
    public static void clearDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Empties a subdirectory before deleting it, since File.delete cannot remove a
            // directory that still has entries.
            clearDirectory(child);
            child.delete();
        }
    }

    /**
     * For example 512 gives "512B", 1536 gives "1.50KB" and 3145728 gives "3.00MB".
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        // The test uses the unrounded value, so 1048575 bytes stays in KB at 1023.999 and prints
        // as 1024.00KB. The units stop at GB, so anything larger prints in GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
