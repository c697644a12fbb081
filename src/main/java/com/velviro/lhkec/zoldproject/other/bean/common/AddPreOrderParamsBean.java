/*
 * Order parameters passed between screens as a Parcelable: plain setters and getters fill and read
 * the fields, and writeToParcel and the Parcel constructor carry them across in one fixed
 * sequence. The goods list travels as a typed list of GoodsBean, each written and read through
 * GoodsBean's own Parcelable code.
 */
package com.velviro.lhkec.zoldproject.other.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.velviro.lhkec.zoldproject.other.bean.GoodsBean;

import java.util.List;

/**
 * The order parameters one screen collects and the pay screen submits with addPreOrder.
 */
public class AddPreOrderParamsBean implements Parcelable {

    private String address;
    private String phone;
    private String deliveryName;
    private String userPhone;
    private String remark;
    /**
     * totalPrice and shopId are kept as Strings here, unlike GoodsBean, where the shop id is a
     * Long and the price a BigDecimal.
     */
    private String totalPrice;
    private String shopId;
    /**
     * The setter stores the list as given, so later changes to the caller's list show up here.
     */
    private List<GoodsBean> mShopOrderItemServiceList;
    private String bookTime;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public List<GoodsBean> getmShopOrderItemServiceList() {
        return mShopOrderItemServiceList;
    }

    public void setmShopOrderItemServiceList(List<GoodsBean> mShopOrderItemServiceList) {
        this.mShopOrderItemServiceList = mShopOrderItemServiceList;
    }

    public String getBookTime() {
        return bookTime;
    }

    public void setBookTime(String bookTime) {
        this.bookTime = bookTime;
    }

    public AddPreOrderParamsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.phone);
        dest.writeString(this.deliveryName);
        dest.writeString(this.userPhone);
        dest.writeString(this.remark);
        dest.writeString(this.totalPrice);
        dest.writeString(this.shopId);
        // writeTypedList calls writeToParcel on each GoodsBean and the reader rebuilds them with
        // GoodsBean.CREATOR, so the list must stay at the same position, eighth, between shopId
        // and bookTime, on both sides.
        dest.writeTypedList(this.mShopOrderItemServiceList);
        dest.writeString(this.bookTime);
    }

    protected AddPreOrderParamsBean(Parcel in) {
        this.address = in.readString();
        this.phone = in.readString();
        this.deliveryName = in.readString();
        this.userPhone = in.readString();
        this.remark = in.readString();
        this.totalPrice = in.readString();
        this.shopId = in.readString();
        // createTypedArrayList returns a new ArrayList rebuilt from the parcel; a null list
        // written by writeTypedList comes back as null.
        this.mShopOrderItemServiceList = in.createTypedArrayList(GoodsBean.CREATOR);
        this.bookTime = in.readString();
    }

    /**
     * CREATOR is what Android uses to rebuild this bean, and the same field in GoodsBean is what
     * createTypedArrayList relies on.
     */
    public static final Creator<AddPreOrderParamsBean> CREATOR = new Creator<AddPreOrderParamsBean>() {
        @Override
        public AddPreOrderParamsBean createFromParcel(Parcel source) {
            return new AddPreOrderParamsBean(source);
        }

        @Override
        public AddPreOrderParamsBean[] newArray(int size) {
            return new AddPreOrderParamsBean[size];
        }
    };
}
