/*
 * One goods line of an order that can travel in an Intent or Bundle as a Parcelable; only the
 * evaluated flag has a setter, and the Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them.
 */
package com.velviro.lhkec.zoldproject.other.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * des:订单中的一项商品
 */
public class OrderGoodsDetailBean implements Parcelable {

    /**
     * orderDetailId is a primitive long written with writeLong, while itemId is a boxed Long
     * written with writeValue so it can stay null.
     */
    private long orderDetailId;
    private Long itemId;
    private String itemName;
    /**
     * 单价
     */
    private BigDecimal itemPrice;
    /**
     * 数量
     */
    private String itemNumbers;
    /**
     * 是否已评价
     */
    private boolean evalute;

    public long getOrderDetailId() {
        return orderDetailId;
    }

    public Long getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public BigDecimal getItemPrice() {
        return itemPrice;
    }

    public String getItemNumbers() {
        return itemNumbers;
    }

    public boolean isEvalute() {
        return evalute;
    }

    public void setEvalute(boolean evalute) {
        this.evalute = evalute;
    }

    public OrderGoodsDetailBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.orderDetailId);
        dest.writeValue(this.itemId);
        dest.writeString(this.itemName);
        // The BigDecimal price goes through writeSerializable and comes back through
        // readSerializable with a cast, fourth in both sequences.
        dest.writeSerializable(this.itemPrice);
        dest.writeString(this.itemNumbers);
        // The flag is written as a byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.evalute ? (byte) 1 : (byte) 0);
    }

    protected OrderGoodsDetailBean(Parcel in) {
        this.orderDetailId = in.readLong();
        this.itemId = (Long) in.readValue(Long.class.getClassLoader());
        this.itemName = in.readString();
        this.itemPrice = (BigDecimal) in.readSerializable();
        this.itemNumbers = in.readString();
        this.evalute = in.readByte() != 0;
    }

    public static final Creator<OrderGoodsDetailBean> CREATOR = new Creator<OrderGoodsDetailBean>() {
        @Override
        public OrderGoodsDetailBean createFromParcel(Parcel source) {
            return new OrderGoodsDetailBean(source);
        }

        @Override
        public OrderGoodsDetailBean[] newArray(int size) {
            return new OrderGoodsDetailBean[size];
        }
    };
}
