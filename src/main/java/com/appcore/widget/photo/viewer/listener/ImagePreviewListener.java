package com.appcore.widget.photo.viewer.listener;

/**
 * Written for the missing interface: marks the screen that is handed to the image previewer
 * (ImagePickerLauncher) as its listener; no callback is called on it in the tree.
 */
public interface ImagePreviewListener {
}
