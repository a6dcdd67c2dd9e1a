package com.appcore.widget.photo.viewer.listener;

/**
 * Written for the missing interface: the screen handed to the image previewer
 * (ImagePickerLauncher) as its save callback.
 */
public interface ImagePreviewListener extends app.photo.core.media.callback.SaveCallback {
}
