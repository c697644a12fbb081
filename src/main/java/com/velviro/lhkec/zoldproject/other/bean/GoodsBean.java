package com.velviro.lhkec.zoldproject.other.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * des:商品. The server's goods fields plus the quantities the app fills in before an order
 * (itemNumbers pieces, itemNumbersFloat litres); the whole bean goes back to the server as JSON.
 * Two beans are equal when their itemId is, so a goods keeps its ShopCart line when the list is
 * loaded again.
 */
public class GoodsBean implements Parcelable {

    private Long shopId;
    private Long itemId;
    private String itemUuid;
    private String itemName;
    /**
     * 原价
     */
    private BigDecimal itemPrice;
    /**
     * 现价
     */
    private String newItemPrice;
    private Integer itemStatus;
    /**
     * 销量
     */
    private Integer itemSeq;
    private Long itemCategoryId;
    private String imgUrl;
    private String itemDesc;
    private int itemStocks;
    /**
     * 购买数量
     */
    private String itemNumbers;
    /**
     * 购买数量(升)
     */
    private String itemNumbersFloat;

    public Long getShopId() {
        return shopId;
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

    public String getNewItemPrice() {
        return newItemPrice;
    }

    public Integer getItemSeq() {
        return itemSeq;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public int getItemStocks() {
        return itemStocks;
    }

    public void setItemNumbers(String itemNumbers) {
        this.itemNumbers = itemNumbers;
    }

    public String getItemNumbersFloat() {
        return itemNumbersFloat;
    }

    public void setItemNumbersFloat(String itemNumbersFloat) {
        this.itemNumbersFloat = itemNumbersFloat;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GoodsBean)) {
            return false;
        }
        final GoodsBean other = (GoodsBean) o;
        return itemId != null ? itemId.equals(other.itemId) : other.itemId == null;
    }

    @Override
    public int hashCode() {
        return itemId != null ? itemId.hashCode() : 0;
    }

    public GoodsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields back in this order.
        dest.writeValue(this.shopId);
        dest.writeValue(this.itemId);
        dest.writeString(this.itemUuid);
        dest.writeString(this.itemName);
        dest.writeSerializable(this.itemPrice);
        dest.writeString(this.newItemPrice);
        dest.writeValue(this.itemStatus);
        dest.writeValue(this.itemSeq);
        dest.writeValue(this.itemCategoryId);
        dest.writeString(this.imgUrl);
        dest.writeString(this.itemDesc);
        dest.writeInt(this.itemStocks);
        dest.writeString(this.itemNumbers);
        dest.writeString(this.itemNumbersFloat);
    }

    protected GoodsBean(Parcel in) {
        this.shopId = (Long) in.readValue(Long.class.getClassLoader());
        this.itemId = (Long) in.readValue(Long.class.getClassLoader());
        this.itemUuid = in.readString();
        this.itemName = in.readString();
        this.itemPrice = (BigDecimal) in.readSerializable();
        this.newItemPrice = in.readString();
        this.itemStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.itemSeq = (Integer) in.readValue(Integer.class.getClassLoader());
        this.itemCategoryId = (Long) in.readValue(Long.class.getClassLoader());
        this.imgUrl = in.readString();
        this.itemDesc = in.readString();
        this.itemStocks = in.readInt();
        this.itemNumbers = in.readString();
        this.itemNumbersFloat = in.readString();
    }

    public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
        @Override
        public GoodsBean createFromParcel(Parcel source) {
            return new GoodsBean(source);
        }

        @Override
        public GoodsBean[] newArray(int size) {
            return new GoodsBean[size];
        }
    };
}
