/*
 * Static helpers around the Fresco image pipeline. They build the encoded cache key for a URI or
 * request and look it up in the main disk cache to return the bytes or the backing file. They also
 * evict or clear the memory and disk caches, report disk cache sizes, and build res, asset and
 * file URI strings. The URI-based readers call isInDiskCache first and return null when it answers
 * no, while the request-based readers look the key up directly. Fresco must be initialized, for
 * example through PhotoLibrary, before any pipeline method here runs.
 */
package app.photo.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import app.util.FileUtils;
import app.util.LogUtils;

import java.io.File;
import java.io.IOException;

/**
 * 仅包含图片缓存的工具方法
 */

public final class ImageCacheUtil extends PhotoLibrary {

    /**
     * Works only from the main disk cache: it derives the same encoded key the pipeline uses and
     * reads the whole cached file into memory at once.
     */
    public static byte[] readCachedBytesForRequest(ImageRequest request) throws IOException {
        DefaultCacheKeyFactory cacheKeyFactory = DefaultCacheKeyFactory.getInstance();
        CacheKey cacheKey = cacheKeyFactory.getEncodedCacheKey(request, null);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        byte[] bytes = resource.read();
        return bytes;
    }


    /**
     * 从本地缓存读取图片数据
     */
    public static byte[] readCachedBytes(Context context, Uri uri) throws IOException {
        if (!isInDiskCache(context, uri)) {
            LogUtils.info("ABC", "cached");
            return null;
        }
        // The request is rebuilt from the bare URI, so only entries cached under that plain URI's
        // key are found.
        ImageRequest request = ImageRequest.fromUri(uri);
        DefaultCacheKeyFactory cacheKeyFactory = DefaultCacheKeyFactory.getInstance();
        CacheKey cacheKey = cacheKeyFactory.getEncodedCacheKey(request, null);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        byte[] bytes = resource.read();
        return bytes;
    }


    public static void evictFromMemoryCache(String uri) {
        // Empty strings are skipped before parsing. Eviction happens only when the bitmap memory
        // cache holds an entry for the parsed URI.
        if (uri == null || TextUtils.isEmpty(uri)) {
            return;
        }
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        Uri uri1 = Uri.parse(uri);

        if (imagePipeline.isInBitmapMemoryCache(uri1)) {
            imagePipeline.evictFromMemoryCache(uri1);
        }
    }

    /**
     * True when the main file cache holds the file, unless the pipeline's disk check has already
     * finished without producing true.
     */
    public static boolean isInDiskCache(Context context, Uri uri) {
        // The pipeline's disk check runs asynchronously, and this call only starts it. Its result
        // is consulted further down only if it has already finished.
        final DataSource<Boolean> booleanDataSource = Fresco.getImagePipeline().isInDiskCache(uri);

        if (booleanDataSource == null) {
            return false;
        }

        // The other variant of getting whether or not the image exists in cache
        ImageRequest request = ImageRequest.fromUri(uri);
        DefaultCacheKeyFactory cacheKeyFactory = DefaultCacheKeyFactory.getInstance();
        CacheKey cacheKey = cacheKeyFactory.getEncodedCacheKey(request, context);

        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);

        // With no resource under the key, the answer is false whatever the asynchronous check
        // reports.
        boolean isInCache = resource != null;

        if (isInCache && booleanDataSource.isFinished()) {
            // The data source may still be running; its result is used only once it has finished.
            isInCache = Boolean.TRUE.equals(booleanDataSource.getResult());
        }
        return isInCache;
    }

    public static File getCachedFile(Context context, Uri uri) {
        if (!isInDiskCache(context, uri)) {
            return null;
        }
        ImageRequest request = ImageRequest.fromUri(uri);
        DefaultCacheKeyFactory cacheKeyFactory = DefaultCacheKeyFactory.getInstance();
        CacheKey cacheKey = cacheKeyFactory.getEncodedCacheKey(request, context);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        // The cast assumes the main file cache returns a file-backed resource for this key.
        File cachedFile = ((FileBinaryResource) resource).getFile();
        return cachedFile;
    }

    public static File getCachedFileForRequest(ImageRequest request) {
        DefaultCacheKeyFactory cacheKeyFactory = DefaultCacheKeyFactory.getInstance();
        CacheKey cacheKey = cacheKeyFactory.getEncodedCacheKey(request, null);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        File cachedFile = ((FileBinaryResource) resource).getFile();
        return cachedFile;

    }

    public static String toResUri(int resId) {
        return "res:///" + resId;
    }


    public static String toAssetUri(String assetName) {
        return "asset:///" + assetName;
    }

    /**
     * 获取 文件转uri格式
     */
    public static String toFileUri(String filePath) {
        return "file:///" + filePath;
    }

    /**
     * 清楚全部缓存
     */
    public static void clearAllCaches() {
        // Memory is cleared first and then disk, each through the pipeline singleton.
        clearMemoryCache();
        clearDiskCache();
    }

    public static void clearDiskCache() {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearDiskCaches();
    }

    public static void clearMemoryCache() {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
    }

    public static long getMainCacheSize() {
        // The cache is trimmed toward its configured minimum before the size is read, so the value
        // returned is the size after that trim.
        Fresco.getImagePipelineFactory().getMainFileCache().trimToMinimum();
        long imagePipeline = Fresco.getImagePipelineFactory().getMainFileCache().getSize();
        return imagePipeline;
    }

    public static long getTotalCacheSize() {
        // Adds both disk caches after each has been trimmed; memory caches are not counted.
        long totalCacheSize = getMainCacheSize() + getSmallImageCacheSize();
        return totalCacheSize;
    }

    public static String getFormattedCacheSize() {
        return FileUtils.formatSize(getTotalCacheSize());
    }

    public static long getSmallImageCacheSize() {
        Fresco.getImagePipelineFactory().getSmallImageFileCache().trimToMinimum();
        long imagePipeline = Fresco.getImagePipelineFactory().getSmallImageFileCache().getSize();
        return imagePipeline;
    }

}
