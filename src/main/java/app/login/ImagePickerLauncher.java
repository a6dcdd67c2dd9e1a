package app.login;

import android.app.Activity;

import app.photo.core.media.callback.SaveCallback;
import app.photo.core.picker.ui.builder.PickerBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 简化图片选择器使用的封装类
 */
public class ImagePickerLauncher {

    /**
     * 启动图片选择器（使用回调）
     *
     * @param activity    Activity 上下文
     * @param selected    已选择的图片路径列表
     * @param limit       最大选择数量
     * @param destination 保存目录
     * @param callback    结果回调
     */
    public static void showPickerWithCallback(
            Activity activity,
            List<String> selected,
            int limit,
            String destination,
            SaveCallback callback) {
        // Camera is off; picked images are saved to destination and the result goes to callback.
        new PickerBuilder(activity)
                .setSelectedImages(selected)
                .setMaxCount(limit)
                .setCameraEnabled(false)
                .setSaveEnabled(true)
                .setSavePath(destination)
                .setCallback(callback)
                .start();
    }

    /**
     * 启动图片选择器
     *
     * @param activity Activity 上下文
     * @param selected 已选择的图片路径列表
     * @param limit    最大选择数量
     */
    public static void showPicker(
            Activity activity,
            ArrayList<String> selected,
            int limit) {
        // Camera and saving are both off, and no callback is set.
        new PickerBuilder(activity)
                .setSelectedImages(selected)
                .setMaxCount(limit)
                .setCameraEnabled(false)
                .setSaveEnabled(false)
                .start();
    }
}
