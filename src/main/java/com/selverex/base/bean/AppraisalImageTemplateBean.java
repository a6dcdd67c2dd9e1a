/*
 * Describes one appraisal image template: tips, template, example and watermark image references,
 * and a description. It also holds per-use state: a selected flag, a chosen image path, an int
 * resource-like value and a needed flag. The bean is Parcelable. Its parcel order differs from its
 * field declaration order, so writeToParcel and the Parcel constructor must be kept in step with
 * each other, not with the field list.
 */
package com.selverex.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppraisalImageTemplateBean implements Parcelable {
    public String templateTips;
    public String templateImage;
    public String exampleImage;
    public String watermarkImage;
    public String templateDescription;

    /**
     * Defaults to false. Only setSelected or a parcel changes it.
     */
    public boolean isSelected = false;
    public String imagePath;
    /**
     * An int set through the two-argument constructor or setTemplateRse. It defaults to 0 when the
     * no-argument constructor is used.
     */
    public int templateRse;
    public boolean neededStatus;

    /**
     * Exposes the static CREATOR that Android uses by name when unparcelling.
     */
    public static Parcelable.Creator<AppraisalImageTemplateBean> getCREATOR() {
        return CREATOR;
    }

    public String getExampleImage() {
        return exampleImage;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getTemplateDescription() {
        return templateDescription;
    }

    public String getTemplateImage() {
        return templateImage;
    }

    public int getTemplateRse() {
        return templateRse;
    }

    public String getTemplateTips() {
        return templateTips;
    }

    public String getWatermarkImage() {
        return watermarkImage;
    }

    public boolean isNeededStatus() {
        return neededStatus;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setExampleImage(String exampleImage) {
        this.exampleImage = exampleImage;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setNeededStatus(boolean neededStatus) {
        this.neededStatus = neededStatus;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTemplateDescription(String templateDescription) {
        this.templateDescription = templateDescription;
    }

    public void setTemplateImage(String templateImage) {
        this.templateImage = templateImage;
    }

    public void setTemplateRse(int templateRse) {
        this.templateRse = templateRse;
    }

    public void setTemplateTips(String templateTips) {
        this.templateTips = templateTips;
    }

    /**
     * Leaves every field at its default: null strings, 0 and false. The caller fills it in through
     * the setters.
     */
    public AppraisalImageTemplateBean() {
    }

    /**
     * Sets only the description and templateRse. All image references stay null.
     */
    public AppraisalImageTemplateBean(String templateDescription, int templateRse) {
        this.templateDescription = templateDescription;
        this.templateRse = templateRse;
    }

    public void setWatermarkImage(String watermarkImage) {
        this.watermarkImage = watermarkImage;
    }

    /**
     * Read order is isSelected, imagePath, templateTips, templateImage, templateDescription,
     * watermarkImage, templateRse, neededStatus, exampleImage, matching writeToParcel. Note that
     * templateDescription is read before watermarkImage, unlike their declaration order.
     */
    public AppraisalImageTemplateBean(Parcel in) {
        isSelected = in.readByte() != 0;
        imagePath = in.readString();
        templateTips = in.readString();
        templateImage = in.readString();
        templateDescription = in.readString();
        watermarkImage = in.readString();
        templateRse = in.readInt();
        neededStatus = in.readByte() != 0;
        exampleImage = in.readString();
    }

    /**
     * Each boolean is written as a single byte, 1 or 0, and the reader treats any nonzero byte as
     * true. Reordering a line here without changing the Parcel constructor shifts every later
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(imagePath);
        dest.writeString(templateTips);
        dest.writeString(templateImage);
        dest.writeString(templateDescription);
        dest.writeString(watermarkImage);
        dest.writeInt(templateRse);
        dest.writeByte((byte) (neededStatus ? 1 : 0));
        dest.writeString(exampleImage);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Must stay public static final and named CREATOR for Android to find it. Each created bean
     * comes from the Parcel constructor.
     */
    public static final Creator<AppraisalImageTemplateBean> CREATOR = new Creator<AppraisalImageTemplateBean>() {
        @Override
        public AppraisalImageTemplateBean createFromParcel(Parcel in) {
            return new AppraisalImageTemplateBean(in);
        }

        @Override
        public AppraisalImageTemplateBean[] newArray(int size) {
            return new AppraisalImageTemplateBean[size];
        }
    };

}
