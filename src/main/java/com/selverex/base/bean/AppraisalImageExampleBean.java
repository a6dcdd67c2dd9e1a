/*
 * Describes one image slot shown as an example: title, template number, tips, watermark number,
 * id, example URL and whether the slot may stay empty. It also holds per-use state, a selected
 * flag and the path of a chosen image. It implements Parcelable so it can travel in an Android
 * Intent or Bundle. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, or every value after the first mismatch is read into the wrong field.
 */
package com.selverex.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppraisalImageExampleBean implements Parcelable {
    /**
     * Starts false, and neither constructor taking explicit values sets it, so a new bean is
     * unselected until setSelected is called or a parcel says otherwise.
     */
    public boolean isSelected = false;
    public String imagePath;
    public String title;
    public int template;
    public String tips;
    public int watermark;
    public int id;
    public boolean nullable;
    public String exampleUrl;

    public AppraisalImageExampleBean(String title, int template, String tips, int watermark, int id, String exampleUrl, boolean nullable) {
        this.title = title;
        this.template = template;
        this.tips = tips;
        this.watermark = watermark;
        this.id = id;
        this.nullable = nullable;
        this.exampleUrl = exampleUrl;
    }

    /**
     * Short form: tips and exampleUrl stay null, watermark stays 0 and nullable stays false. Code
     * that reads them must allow for those defaults.
     */
    public AppraisalImageExampleBean(String title, int template, int id) {
        this.title = title;
        this.template = template;
        this.id = id;
    }

    /**
     * Returns the same static CREATOR that Android looks up by field name when it rebuilds the
     * bean from a parcel.
     */
    public static Parcelable.Creator<AppraisalImageExampleBean> getCREATOR() {
        return CREATOR;
    }

    public String getExampleUrl() {
        return exampleUrl;
    }

    public int getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getTemplate() {
        return template;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public int getWatermark() {
        return watermark;
    }

    public boolean isNullable() {
        return nullable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setExampleUrl(String exampleUrl) {
        this.exampleUrl = exampleUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setNullable(boolean nullable) {
        this.nullable = nullable;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWatermark(int watermark) {
        this.watermark = watermark;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Each boolean comes back from one byte, so a
     * written 1 becomes true and a 0 becomes false. readString can return null, which round-trips
     * a null field.
     */
    public AppraisalImageExampleBean(Parcel in) {
        isSelected = in.readByte() != 0;
        imagePath = in.readString();
        title = in.readString();
        template = in.readInt();
        tips = in.readString();
        watermark = in.readInt();
        id = in.readInt();
        nullable = in.readByte() != 0;
        exampleUrl = in.readString();
    }

    /**
     * Order is isSelected, imagePath, title, template, tips, watermark, id, nullable, exampleUrl.
     * Any added field must go into the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(imagePath);
        dest.writeString(title);
        dest.writeInt(template);
        dest.writeString(tips);
        dest.writeInt(watermark);
        dest.writeInt(id);
        dest.writeByte((byte) (nullable ? 1 : 0));
        dest.writeString(exampleUrl);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this through reflection by its exact name CREATOR, and it must be public
     * static final. createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<AppraisalImageExampleBean> CREATOR = new Parcelable.Creator<AppraisalImageExampleBean>() {
        @Override
        public AppraisalImageExampleBean createFromParcel(Parcel in) {
            return new AppraisalImageExampleBean(in);
        }

        @Override
        public AppraisalImageExampleBean[] newArray(int size) {
            return new AppraisalImageExampleBean[size];
        }
    };
}
