/*
 * Describes an appraiser label with id, name, type, custom flag, current and default rank, tag
 * type, enabled flag and an example picture reference. The bean supports both Java serialization,
 * through a fixed serialVersionUID, and Android parcelling, through writeToParcel, the Parcel
 * constructor and CREATOR. The parcel path lists its fields explicitly, so a new field must be
 * added to both the writer and the reader at the same position. The Java serialization path picks
 * up new fields automatically.
 */
package com.selverex.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AppraiserLabelBean implements Serializable, Parcelable {
    /**
     * Keeps previously serialized labels readable. Changing it breaks deserialization of older
     * streams.
     */
    public static final long serialVersionUID = 3912347291350393258L;
    public long id;
    public String name;
    public int type;
    public boolean isCustom;
    public int rank;
    public int defaultRank;
    public int tagsType;
    public boolean enabled;

    public int getDefaultRank() {
        return defaultRank;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public String getExamplePic() {
        return examplePic;
    }

    /**
     * Declared below its getter, but it is written last in the parcel, after enabled.
     */
    public String examplePic;

    public long getId() {
        return id;
    }

    /**
     * Returns the same field as isCustom(). The two getters always agree.
     */
    public boolean getIsCustom() {
        return isCustom;
    }

    public String getName() {
        return name;
    }

    public int getRank() {
        return rank;
    }

    public int getTagsType() {
        return tagsType;
    }

    public int getType() {
        return type;
    }

    public boolean isCustom() {
        return isCustom;
    }

    /**
     * Writes the same field as setIsCustom. Either setter can be used.
     */
    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public void setDefaultRank(int defaultRank) {
        this.defaultRank = defaultRank;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setExamplePic(String examplePic) {
        this.examplePic = examplePic;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsCustom(boolean custom) {
        isCustom = custom;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTagsType(int tagsType) {
        this.tagsType = tagsType;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sets every field, including examplePic. This is the only constructor taking values that
     * leaves nothing at its default.
     */
    public AppraiserLabelBean(long id, String name, int type, boolean isCustom, int rank, int defaultRank, int tagsType, boolean enabled, String examplePic) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.isCustom = isCustom;
        this.rank = rank;
        this.defaultRank = defaultRank;
        this.tagsType = tagsType;
        this.enabled = enabled;
        this.examplePic = examplePic;
    }

    /**
     * Leaves all fields at their defaults: 0, null and false. Callers fill them through the
     * setters.
     */
    public AppraiserLabelBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, name, type, isCustom, rank, defaultRank, tagsType, enabled, examplePic. The Parcel
        // constructor reads in the same order.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeByte(this.isCustom ? (byte) 1 : (byte) 0);
        dest.writeInt(this.rank);
        dest.writeInt(this.defaultRank);
        dest.writeInt(this.tagsType);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.examplePic);
    }

    /**
     * Mirrors writeToParcel field by field. Booleans come from one byte each, with nonzero read as
     * true. A null name or examplePic written as null comes back null.
     */
    public AppraiserLabelBean(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.type = in.readInt();
        this.isCustom = in.readByte() != 0;
        this.rank = in.readInt();
        this.defaultRank = in.readInt();
        this.tagsType = in.readInt();
        this.enabled = in.readByte() != 0;
        this.examplePic = in.readString();
    }

    /**
     * Must be public static final and named CREATOR for Android to rebuild labels from a parcel.
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<AppraiserLabelBean> CREATOR = new Creator<AppraiserLabelBean>() {
        @Override
        public AppraiserLabelBean createFromParcel(Parcel source) {
            return new AppraiserLabelBean(source);
        }

        @Override
        public AppraiserLabelBean[] newArray(int size) {
            return new AppraiserLabelBean[size];
        }
    };
}
