/*
 * Describes one shop in a mutable holder that Android can pass between components as a Parcelable.
 * The fields cover its ids, name, owner user id, status and category codes, picture link, a double
 * ratio, a list of address strings and an int named fixAddress. writeToParcel and the Parcel
 * constructor walk the ten fields in one shared order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.velviro.lhkec.zoldproject.other.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * des:商铺对象
 */

public class ShopBean implements Parcelable {
    /**
     * shopId : 商铺Id
     * shopUuid : 商铺编号
     * shopName : 商铺名称
     * userId : 用户Id
     * shopStatus : 商铺状态
     * shopCategory : 商铺类别
     * shopPicUrl : 商铺图片链接
     * shopPro : 配送比例
     * shopAddress : 商铺默认地址
     */

    private Long shopId;
    private String shopUuid;
    private String shopName;
    private Long userId;
    private int shopStatus;//商铺状态
    private int shopCategory;//商铺类别
    private String shopPicUrl;
    private double shopPro;//配送比例
    /**
     * The list may be null. writeStringList writes a null list as a -1 length marker, and
     * createStringArrayList then returns null rather than an empty list.
     */
    private List<String> shopAddress;//商铺默认地址
    /**
     * fixAddress is a primitive int kept separately from the address list, so an unset value reads
     * as 0.
     */
    private int fixAddress;//固定地址id

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getShopUuid() {
        return shopUuid;
    }

    public void setShopUuid(String shopUuid) {
        this.shopUuid = shopUuid;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(int shopStatus) {
        this.shopStatus = shopStatus;
    }

    public int getShopCategory() {
        return shopCategory;
    }

    public void setShopCategory(int shopCategory) {
        this.shopCategory = shopCategory;
    }

    public String getShopPicUrl() {
        return shopPicUrl;
    }

    public void setShopPicUrl(String shopPicUrl) {
        this.shopPicUrl = shopPicUrl;
    }

    public double getShopPro() {
        return shopPro;
    }

    public void setShopPro(double shopPro) {
        this.shopPro = shopPro;
    }

    public List<String> getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(List<String> shopAddress) {
        this.shopAddress = shopAddress;
    }

    public int getFixAddress() {
        return fixAddress;
    }

    public void setFixAddress(int fixAddress) {
        this.fixAddress = fixAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two Long ids use writeValue so that a null id survives the trip. The int fields and
        // the double use untagged primitive writes.
        dest.writeValue(this.shopId);
        dest.writeString(this.shopUuid);
        dest.writeString(this.shopName);
        dest.writeValue(this.userId);
        dest.writeInt(this.shopStatus);
        dest.writeInt(this.shopCategory);
        dest.writeString(this.shopPicUrl);
        // The double is written with its full bits, so readDouble restores exactly the same value.
        dest.writeDouble(this.shopPro);
        dest.writeStringList(this.shopAddress);
        dest.writeInt(this.fixAddress);
    }

    public ShopBean() {
    }

    protected ShopBean(Parcel in) {
        // Reads follow writeToParcel step for step; inserting a field in only one of the two
        // methods would shift every later read.
        this.shopId = (Long) in.readValue(Long.class.getClassLoader());
        this.shopUuid = in.readString();
        this.shopName = in.readString();
        this.userId = (Long) in.readValue(Long.class.getClassLoader());
        this.shopStatus = in.readInt();
        this.shopCategory = in.readInt();
        this.shopPicUrl = in.readString();
        this.shopPro = in.readDouble();
        // createStringArrayList builds a new ArrayList from the Parcel, so the restored list is a
        // separate object from the one that was written.
        this.shopAddress = in.createStringArrayList();
        this.fixAddress = in.readInt();
    }

    public static final Creator<ShopBean> CREATOR = new Creator<ShopBean>() {
        @Override
        public ShopBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor.
            return new ShopBean(source);
        }

        @Override
        public ShopBean[] newArray(int size) {
            return new ShopBean[size];
        }
    };
}
