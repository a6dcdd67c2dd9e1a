/*
 * Uploads images one at a time with the Qiniu SDK and skips content already sent. After the
 * setters, start builds the Qiniu upload manager and uploads the head of the file list, or of the
 * path list when files is empty. Each success reports onSuccess, removes the head and recurses
 * until the entry alone in its list reports onComplete. Keys come from the file's Qiniu etag, a
 * content hash, and are recorded locally after each put, so known keys count as success without a
 * network call. A failure ends the chain with onError and no onComplete.
 */
package app.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selverex.base.bean.ImageTagBean;
import com.selverex.base.db.DataBaseManager;

import app.config.AppConfig;
import app.util.FileUtils;
import app.util.LogUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.qiniu.android.utils.Etag;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UploadManager extends UploadBuilder {
    public static final String TAG = "h";
    public static final String FOLDER_PREFIX = "android_";
    /**
     * Must be set before start: startUpload calls onPrepare on it first, and every success,
     * progress, error and completion goes to it.
     */
    public UploadCallback callback;
    public String keyPrefix;
    public String token;
    /**
     * Built anew by each start call from config; every put in the upload chain goes through it.
     */
    public com.qiniu.android.storage.UploadManager uploader;
    /**
     * Upload hosts fixed from AppConfig.uploadHosts; read only when start builds the default
     * configuration.
     */
    public Zone zones;
    /**
     * Queue of File entries; its head is the entry in progress and is removed after each success,
     * so the list shrinks as the chain advances. setFiles keeps the caller's own list, so that
     * list is shrunk too and must allow removal when more than one file is queued.
     */
    public List<File> files;
    /**
     * Path queue, read only when files is empty; it shrinks from the head the same way, and
     * setFilePaths keeps the caller's own list.
     */
    public List<String> filePaths;
    public com.qiniu.android.storage.KeyGenerator keyGenerator;
    /**
     * When null, start fills in a default; a configuration given through setConfig is used as it
     * is, so its zone and recorder replace the defaults.
     */
    public Configuration config;
    @Deprecated
    public UploadFactory.UploadMode mode;
    /**
     * Cancellation signal passed in the options of every put.
     */
    public com.qiniu.android.storage.UpCancellationSignal recorder;
    /**
     * FileRecorder in the cache directory that holds resume records for chunked puts; stays null
     * if it cannot be created, and is handed to the default configuration either way.
     */
    public com.qiniu.android.storage.Recorder storage;
    /**
     * Used for the cache and pictures directories, for Luban, and for the ImageTag database
     * lookups.
     */
    public Context context;
    /**
     * When true, each image is first compressed with Luban into the pictures directory and the
     * compressed file is put instead.
     */
    public boolean resumable;
    /**
     * Passed to Luban's ignoreBy, not to Qiniu: images under this many kilobytes (2048 by default)
     * are not compressed. The Qiniu chunk size is set separately in start.
     */
    public int chunkSize;


    public UploadManager(Context context) {
        zones = new FixedZone(AppConfig.uploadHosts);
        files = new ArrayList();
        filePaths = new ArrayList();
        storage = null;
        chunkSize = 2048;
        this.context = context;
        String cacheDir = FileUtils.getCacheDirectory(context).getAbsolutePath();
        // Any exception from FileRecorder is caught here and leaves storage null.
        try {
            storage = new FileRecorder(cacheDir);
        } catch (Exception e) {
        }
        // Names each resume record: the key, "_._", then the file's absolute path reversed.
        // Example: key "k" and path "/a/b" give "k_._b/a/".
        keyGenerator = (k, file) -> k + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
    }

    @Override
    public UploadManager setKeyPrefix(String keyPrefix) {
        this.keyPrefix = keyPrefix;
        return this;
    }

    @Override
    public UploadManager setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public UploadManager setFilePaths(List<String> filePath) {
        // Replaces the whole path list; null or empty throws a RuntimeException, so an empty list
        // can never be set this way.
        if (filePath != null && filePath.size() > 0) {
            filePaths = filePath;
            return this;
        } else {
            throw new RuntimeException("upload file paths cannot be null");
        }
    }

    @Override
    public UploadManager setConfig(Configuration config) {
        this.config = config;
        return this;
    }

    @Override
    public UploadManager setCallback(UploadCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public UploadManager setFiles(List<File> files) {
        // Replaces the whole file list under the same rule: null or empty throws a
        // RuntimeException.
        if (files != null && files.size() > 0) {
            this.files = files;
            return this;
        } else {
            throw new RuntimeException("upload files is null");
        }
    }

    @Override
    public UploadManager addFile(File file) {
        // Appends to the current list, which after setFiles is the caller's own list, so that list
        // grows too.
        if (file != null) {
            files.add(file);
            return this;
        } else {
            throw new RuntimeException("upload file is null");
        }
    }

    @Override
    public UploadManager addFilePath(String filePath) {
        // Refuses an empty string as well as null, while addFile checks only for null.
        if (filePath != null && !filePath.isEmpty()) {
            filePaths.add(filePath);
            return this;
        } else {
            throw new RuntimeException("upload file path cannot be null");
        }
    }

    @Override
    public UploadManager setRecorder(com.qiniu.android.storage.UpCancellationSignal recorder) {
        this.recorder = recorder;
        return this;
    }

    @Override
    public UploadManager setResumable(boolean resumable) {
        this.resumable = resumable;
        return this;
    }

    @Override
    public UploadManager setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
        return this;
    }

    @Override
    public UploadManager setMode(UploadFactory.UploadMode mode) {
        this.mode = mode;
        return this;
    }

    /**
     * Call after the setters; each call builds a new Qiniu manager and starts the chain again from
     * the current heads of the lists.
     */
    public void start() {
        if (config == null) {
            // Default settings: 524288-byte (512 KB) chunks, files over 1048576 bytes (1 MB) sent
            // in chunks with progress kept in storage under keyGenerator names, 10 s connect and
            // 60 s response timeouts, HTTPS as AppConfig.uploadHttps says, and the fixed zone.
            config = (new Configuration.Builder()).chunkSize(524288).putThreshhold(1048576).connectTimeout(10).useHttps(AppConfig.uploadHttps).responseTimeout(60).recorder(storage).recorder(storage, keyGenerator).zone(zones).build();
        }
        uploader = new com.qiniu.android.storage.UploadManager(config);
        startUpload();
    }


    /**
     * Hands on only the head of one list; the rest follow through the success handlers. files wins
     * when both lists hold entries, and filePaths is then never read.
     */
    private void startUpload() {
        callback.onPrepare();
        if (files != null && files.size() > 0) {
            // isLast is true only for a one-element list. Example: three files give isLast false,
            // false, then true as the list shrinks from 3 to 1.
            uploadFile(files.get(0), files.size() == 1);
        } else if (filePaths != null && filePaths.size() > 0) {
            uploadPath(filePaths.get(0), filePaths.size() == 1);
        } else {
            // With nothing to upload, the error is posted to the main looper after onPrepare has
            // already run, and onComplete never follows.
            LogUtils.debug(TAG, "upload files or paths is empty");
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                public void run() {
                    callback.onError("upload files or paths is empty");
                }
            });
        }

    }

    /**
     * Handles the head of the path list: reuse a recorded key, or put the file, with or without
     * compression, and let the put's handler continue the path chain.
     */
    private void uploadPath(String filePath, boolean isLast) {
        try {
            // Etag.file reads the whole file to hash its content; an unreadable path throws
            // IOException, which is caught below and reported as onError.
            String hash = Etag.file(filePath);
            final String key = buildKey(filePath, hash);
            // A stored ImageTagBean under this key means the same content was put before, so it is
            // reported as a success with no network call.
            ImageTagBean bean = DataBaseManager.getInstance(context).getImageTagDao().load(key);
            if (bean != null) {
                LogUtils.info("ABC", "image had uploaded ,onNext");
                callback.onSuccess(key, filePath);
                if (isLast) {
                    callback.onComplete();
                } else {
                    // The head goes first, so the new head read next is the entry now being
                    // handled. Already stored images recurse on the calling thread, one level per
                    // image.
                    filePaths.remove(0);
                    uploadPath(filePaths.get(0), filePaths.size() == 1);
                }
            } else {
                LogUtils.info("ABC", "image hadn't uploaded ,onLoad");
                // The compressed file goes up under the key from the original file's hash, so a
                // later run with the same original still matches the stored key.
                if (resumable) {
                    Luban.with(context)
                            .load(filePath)
                            .setTargetDir(FileUtils.getPicturesDirectory(context).getAbsolutePath())
                            .ignoreBy(chunkSize)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // resumeUpload reaches uploadToBucket, which continues the
                                    // path chain after the put.
                                    UploadManager.resumeUpload(UploadManager.this, file, key, isLast);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Compression failure reports onError directly, without
                                    // posting to the main looper, and stops the chain.
                                    callback.onError(e.getMessage());
                                }
                            }).launch();
                } else {
                    // Without compression the original file is put unchanged.
                    File file = new File(filePath);
                    uploadToBucket(file, key, isLast);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError(e.getMessage());
        }
    }

    /**
     * Same steps as uploadPath for File entries, but every continuation moves along the files list
     * through uploadWithKey.
     */
    private void uploadFile(final File file, final boolean isLast) {
        try {
            String hash = Etag.file(file.getPath());
            final String key = buildKey(file.getPath(), hash);
            ImageTagBean bean = DataBaseManager.getInstance(context).getImageTagDao().load(key);
            if (bean != null) {
                callback.onSuccess(key, file.getPath());
                if (isLast) {
                    callback.onComplete();
                } else {
                    files.remove(0);
                    uploadFile(files.get(0), files.size() == 1);
                }
            } else if (resumable) {
                Luban.with(context)
                        .load(file)
                        .setTargetDir(FileUtils.getPicturesDirectory(context).getAbsolutePath())
                        .ignoreBy(chunkSize)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // This file is the compressed one and shadows the outer parameter,
                                // so onSuccess later reports the compressed path while the key
                                // still comes from the original's hash.
                                uploadWithKey(file, key, isLast);
                            }

                            @Override
                            public void onError(Throwable e) {
                                callback.onError(e.getMessage());
                            }
                        }).launch();
            } else {
                uploadWithKey(file, key, isLast);
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError(e.getMessage());
        }
    }

    /**
     * Keys depend only on content and extension, so two files with the same bytes and extension
     * share a key wherever they sit on disk. A null keyPrefix puts the text "null" in front, by
     * string concatenation.
     */
    private String buildKey(String filePath, String hash) {
        // A path with no "." gets an empty extension. Example: "/d/p.jpg" with hash h gives
        // keyPrefix + "android_h.jpg".
        String extension = filePath.lastIndexOf(".") >= 0 ? filePath.substring(filePath.lastIndexOf(".")) : "";
        return keyPrefix + FOLDER_PREFIX + hash + extension;
    }

    private void uploadWithKey(final File file, final String key, final boolean isLast) {
        // Puts one file and, only on success, records the key before reporting, so a later run
        // skips this content. Progress from the upload options goes to onProgress with the key. A
        // failure posts an UploadErrorReporter to the main looper and ends the chain.
        uploader.put(file, key, token, (k, info, response) -> {
            if (info.isOK()) {
                // insertOrReplace keeps one row per key, so putting the same content again adds no
                // duplicate row.
                DataBaseManager.getInstance(context).getImageTagDao().insertOrReplace(new ImageTagBean(key));
                callback.onSuccess(key, file.getPath());
                if (isLast) {
                    callback.onComplete();
                } else {
                    // Continues the files chain only, since this method is reached from File
                    // entries alone.
                    files.remove(0);
                    uploadFile(files.get(0), files.size() == 1);
                }
            } else {
                (new Handler(Looper.getMainLooper())).post(new UploadErrorReporter(this, info));
            }
        }, new com.qiniu.android.storage.UploadOptions(null, null, false, (k, percent) -> onProgress(k, percent), recorder));
    }

    /**
     * Same as uploadWithKey for the path chain: success records the key and moves to the next
     * path, and failure posts an UploadErrorNotifier instead.
     */
    private void uploadToBucket(final File file, final String key, final boolean isLast) {
        uploader.put(file, key, token, (k, info, response) -> {
            if (info.isOK()) {
                DataBaseManager.getInstance(context).getImageTagDao().insertOrReplace(new ImageTagBean(key));
                callback.onSuccess(key, file.getPath());
                if (isLast) {
                    callback.onComplete();
                } else {
                    filePaths.remove(0);
                    uploadPath(filePaths.get(0), filePaths.size() == 1);
                }
            } else {
                (new Handler(Looper.getMainLooper())).post(new UploadErrorNotifier(this, info));
            }
        }, new com.qiniu.android.storage.UploadOptions(null, null, false, (k, percent) -> onProgress(k, percent), recorder));
    }

    /**
     * Passes the percent on as Qiniu reports it, without rescaling.
     */
    private void onProgress(String key, double percent) {
        callback.onProgress(key, percent);
    }

    /**
     * Static access for the error Runnables; the callback is read when they run, so one replaced
     * in the meantime receives the error.
     */
    public static UploadCallback getCallback(UploadManager uploader) {
        return uploader.callback;
    }

    /**
     * Static entry used by the Luban listener in uploadPath to start the put of the compressed
     * file.
     */
    public static void resumeUpload(UploadManager uploader, File file, String key, boolean isLast) {
        uploader.uploadToBucket(file, key, isLast);
    }
}
