/*
 * Holds one shop category (name, logo URL and sequence number) as a Parcelable. writeToParcel and
 * the parcel constructor must handle the fields in the same order: name, logo, then
 * typeSequenceNumber.
 */
package com.velviro.lhkec.main.index.sortxz.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店铺分类 (an element of "shopTypeList")
 */
public class SortTypeBean implements Parcelable {

    private String name;
    /**
     * 图标地址
     */
    private String logo;
    /**
     * 排序号, 8 is the "more" entry
     */
    private int typeSequenceNumber;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public int getTypeSequenceNumber() {
        return typeSequenceNumber;
    }

    /**
     * A new instance starts with a null name and logo and a sequence number of 0.
     */
    public SortTypeBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeInt(this.typeSequenceNumber);
    }

    /**
     * The int comes after both strings, so readInt must come third here. If this order differs
     * from writeToParcel, the fields are restored with the wrong values.
     */
    protected SortTypeBean(Parcel in) {
        this.name = in.readString();
        this.logo = in.readString();
        this.typeSequenceNumber = in.readInt();
    }

    public static final Parcelable.Creator<SortTypeBean> CREATOR = new Parcelable.Creator<SortTypeBean>() {
        @Override
        public SortTypeBean createFromParcel(Parcel source) {
            return new SortTypeBean(source);
        }

        @Override
        public SortTypeBean[] newArray(int size) {
            return new SortTypeBean[size];
        }
    };
}
