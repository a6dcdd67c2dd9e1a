/*
 * A plain settings holder read through its getters. The fields are public, so callers set them
 * directly before handing the bean on. Unset values default to one photo, four grid columns,
 * pickMode 0, previewSetting 0 and all flags off.
 */
package com.selverex.image.album.photopick.bean;

/**
 * Missing from the first commit, written from its caller (PhotoPickAdapter): the settings of one
 * album pick: how many may be picked and how (PickMode), grid columns, a camera tile first,
 * crop or single preview on tap, and the setting handed to the list preview.
 */
public class PhotoPickBean {
    public int maxPickSize = 1;
    public int pickMode;
    public int spanCount = 4;
    public boolean showCamera, cropPhoto, singlePreview;
    public int previewSetting;

    public int getMaxPickSize() {
        return maxPickSize;
    }

    public int getPickMode() {
        return pickMode;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isCropPhoto() {
        return cropPhoto;
    }

    public boolean isSinglePreview() {
        return singlePreview;
    }

    public int getPreviewSetting() {
        return previewSetting;
    }
}
