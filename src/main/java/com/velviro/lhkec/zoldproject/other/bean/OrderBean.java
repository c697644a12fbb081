/*
 * Carries one order's details in a mutable holder that can be passed between Android components as
 * a Parcelable. These cover identifiers, status code and display name, time strings, delivery
 * recipient fields, total price, remark, payment way, category, shop id and shop name. The time
 * fields are kept as plain strings exactly as set, and the price is kept as a BigDecimal.
 * writeToParcel and the Parcel constructor each walk all seventeen fields in the same sequence,
 * and CREATOR calls that constructor on the receiving side.
 */
package com.velviro.lhkec.zoldproject.other.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * des:订单实体类
 */

public class OrderBean implements Parcelable {

    private Long orderId;
    private String orderNo;
    private Integer orderStatus;
    private String statusName;
    private String orderCreateTime;
    private String orderDeliveryAddress;
    private String orderDeliveryUsername;
    private String orderDeliveryPhone;
    /**
     * BigDecimal keeps decimal amounts exact, unlike the double total in ShopCart. It is parcelled
     * with writeSerializable because Parcel offers no direct BigDecimal method.
     */
    private BigDecimal orderTotalPrice;
    private String orderRemark;
    private Integer orderPayWay;
    private Long orderSubUserId;
    /**
     * orderCategory and orderShopId are primitives, so they default to 0 when never set and can
     * never be null, unlike the boxed ids, status and pay way.
     */
    private int orderCategory;
    private String orderEndTime;
    private String orderBookTime;
    private String shopName;
    private long orderShopId;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getOrderDeliveryAddress() {
        return orderDeliveryAddress;
    }

    public void setOrderDeliveryAddress(String orderDeliveryAddress) {
        this.orderDeliveryAddress = orderDeliveryAddress;
    }

    public String getOrderDeliveryUsername() {
        return orderDeliveryUsername;
    }

    public void setOrderDeliveryUsername(String orderDeliveryUsername) {
        this.orderDeliveryUsername = orderDeliveryUsername;
    }

    public String getOrderDeliveryPhone() {
        return orderDeliveryPhone;
    }

    public void setOrderDeliveryPhone(String orderDeliveryPhone) {
        this.orderDeliveryPhone = orderDeliveryPhone;
    }

    public BigDecimal getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public void setOrderTotalPrice(BigDecimal orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public Integer getOrderPayWay() {
        return orderPayWay;
    }

    public void setOrderPayWay(Integer orderPayWay) {
        this.orderPayWay = orderPayWay;
    }

    public Long getOrderSubUserId() {
        return orderSubUserId;
    }

    public void setOrderSubUserId(Long orderSubUserId) {
        this.orderSubUserId = orderSubUserId;
    }

    public int getOrderCategory() {
        return orderCategory;
    }

    public void setOrderCategory(int orderCategory) {
        this.orderCategory = orderCategory;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public String getOrderBookTime() {
        return orderBookTime;
    }

    public void setOrderBookTime(String orderBookTime) {
        this.orderBookTime = orderBookTime;
    }

    public long getOrderShopId() {
        return orderShopId;
    }

    public void setOrderShopId(long orderShopId) {
        this.orderShopId = orderShopId;
    }

    public OrderBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed fields (orderId, orderStatus, orderPayWay, orderSubUserId) use writeValue, which
        // tags the type and allows null. Primitive fields use writeInt and writeLong, which carry
        // no tag.
        dest.writeValue(this.orderId);
        dest.writeString(this.orderNo);
        dest.writeValue(this.orderStatus);
        dest.writeString(this.statusName);
        dest.writeString(this.orderCreateTime);
        dest.writeString(this.orderDeliveryAddress);
        dest.writeString(this.orderDeliveryUsername);
        dest.writeString(this.orderDeliveryPhone);
        // writeSerializable also accepts a null price. The reader casts whatever readSerializable
        // returns back to BigDecimal.
        dest.writeSerializable(this.orderTotalPrice);
        dest.writeString(this.orderRemark);
        dest.writeValue(this.orderPayWay);
        dest.writeValue(this.orderSubUserId);
        dest.writeInt(this.orderCategory);
        dest.writeString(this.orderEndTime);
        dest.writeString(this.orderBookTime);
        // orderShopId is written before shopName even though shopName is declared earlier. The
        // reader follows this write order, not declaration order, so any new field must sit at the
        // same position in both methods.
        dest.writeLong(this.orderShopId);
        dest.writeString(this.shopName);
    }

    protected OrderBean(Parcel in) {
        // Each readValue passes the Long or Integer class loader and is cast to the same boxed
        // type that writeToParcel wrote at this position. A mismatch between the written type and
        // the cast would fail with ClassCastException.
        this.orderId = (Long) in.readValue(Long.class.getClassLoader());
        this.orderNo = in.readString();
        this.orderStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.statusName = in.readString();
        this.orderCreateTime = in.readString();
        this.orderDeliveryAddress = in.readString();
        this.orderDeliveryUsername = in.readString();
        this.orderDeliveryPhone = in.readString();
        // Reading the price with readSerializable at the ninth position matches the
        // writeSerializable call in writeToParcel.
        this.orderTotalPrice = (BigDecimal) in.readSerializable();
        this.orderRemark = in.readString();
        this.orderPayWay = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderSubUserId = (Long) in.readValue(Long.class.getClassLoader());
        this.orderCategory = in.readInt();
        this.orderEndTime = in.readString();
        this.orderBookTime = in.readString();
        this.orderShopId = in.readLong();
        // shopName is read last, matching its final position in writeToParcel.
        this.shopName = in.readString();
    }

    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            // Rebuilds an order through the protected Parcel constructor.
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };
}
