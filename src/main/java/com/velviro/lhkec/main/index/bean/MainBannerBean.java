/*
 * Holds one home-page banner (area code, target and picture URL) and makes it a Parcelable, so it
 * can be passed between components. writeToParcel writes the three strings in a fixed order, and
 * the parcel constructor reads them back in that same order; CREATOR rebuilds an instance from a
 * parcel.
 */
package com.velviro.lhkec.main.index.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页轮播图
 */
public class MainBannerBean implements Parcelable {

    /**
     * 区域 1表示跳转网页,2表示店铺,3表示商品
     */
    private String bid;
    /**
     * 网页地址、店铺id或商品id, by bid
     */
    private String gTo;
    private String picUrl;

    public String getBid() {
        return bid;
    }

    public String getGTo() {
        return gTo;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public MainBannerBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bid);
        dest.writeString(this.gTo);
        dest.writeString(this.picUrl);
    }

    /**
     * Reads must follow the write order bid, gTo, picUrl. If two lines are swapped, values land in
     * the wrong fields with no error.
     */
    protected MainBannerBean(Parcel in) {
        this.bid = in.readString();
        this.gTo = in.readString();
        this.picUrl = in.readString();
    }

    public static final Parcelable.Creator<MainBannerBean> CREATOR = new Parcelable.Creator<MainBannerBean>() {
        @Override
        public MainBannerBean createFromParcel(Parcel source) {
            return new MainBannerBean(source);
        }

        @Override
        public MainBannerBean[] newArray(int size) {
            return new MainBannerBean[size];
        }
    };
}
