/*
 * Carries one goods item between screens as a Parcelable bean. The setters fill it, writeToParcel
 * flattens it, and the Parcel constructor, reached through CREATOR, rebuilds it. Writing and
 * reading must visit the same fields in the same order. That order is not the declaration order:
 * itemId goes first and shopId seventh. equals and hashCode both look only at itemId, so two beans
 * with different prices or counts still match in hash-based collections.
 */
package com.velviro.lhkec.zoldproject.other.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * des:服务类商品. Two goods are equal when their itemId is, so a goods keeps its ShopCart line
 * when the list is loaded again.
 */

public class GoodsBean implements Parcelable {


    /**
     * shopId : Long
     * itemId : Long
     * itemName : String
     * itemPrice : BigDecimal
     */

    private Long shopId;
    private Long itemId;
    private String itemUuid;
    private String itemName;
    private BigDecimal itemPrice;
    private Integer itemStatus;
    private Integer itemSeq;
    private Long itemCategoryId;
    private String imgUrl;
    private String itemDesc;
    private int itemStocks;
    /**
     * Kept as text, unlike itemPrice, which is a BigDecimal.
     */
    private String newItemPrice;
    /**
     * 购买数量
     */
    private String itemNumbers;
    /**
     * 购买数量(升)
     */
    private String itemNumbersFloat;

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getItemUuid() {
        return itemUuid;
    }

    public void setItemUuid(String itemUuid) {
        this.itemUuid = itemUuid;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public BigDecimal getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(BigDecimal itemPrice) {
        this.itemPrice = itemPrice;
    }

    public Integer getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(Integer itemStatus) {
        this.itemStatus = itemStatus;
    }

    public Integer getItemSeq() {
        return itemSeq;
    }

    public void setItemSeq(Integer itemSeq) {
        this.itemSeq = itemSeq;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public Long getItemCategoryId() {
        return itemCategoryId;
    }

    public void setItemCategoryId(Long itemCategoryId) {
        this.itemCategoryId = itemCategoryId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public int getItemStocks() {
        return itemStocks;
    }

    public void setItemStocks(int itemStocks) {
        this.itemStocks = itemStocks;
    }

    public String getNewItemPrice() {
        return newItemPrice;
    }

    public void setNewItemPrice(String newItemPrice) {
        this.newItemPrice = newItemPrice;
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
        // When both itemIds are null the beans count as equal, so all goods without an id match
        // one another whatever their other fields hold.
        return itemId != null ? itemId.equals(other.itemId) : other.itemId == null;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the same itemId gives the same hash, and every bean with a null
        // itemId hashes to 0.
        return itemId != null ? itemId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each boxed field with its type, so a null Long or Integer comes back as
        // null. writeInt has no null case, which matches the primitive itemStocks.
        dest.writeValue(this.itemId);
        dest.writeString(this.itemUuid);
        dest.writeString(this.itemName);
        // BigDecimal is Serializable, so the price travels as a serialized object, and a null
        // price is read back as null.
        dest.writeSerializable(this.itemPrice);
        dest.writeValue(this.itemStatus);
        dest.writeValue(this.itemSeq);
        dest.writeValue(this.shopId);
        dest.writeValue(this.itemCategoryId);
        dest.writeString(this.imgUrl);
        dest.writeString(this.itemDesc);
        dest.writeInt(this.itemStocks);
        dest.writeString(this.newItemPrice);
        dest.writeString(this.itemNumbers);
        dest.writeString(this.itemNumbersFloat);
    }

    /**
     * Leaves every reference field null and itemStocks 0 until the setters run.
     */
    public GoodsBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. A field added to one side but not the
     * other shifts every later read onto the wrong value, and a cast such as (Long) then fails.
     */
    protected GoodsBean(Parcel in) {
        this.itemId = (Long) in.readValue(Long.class.getClassLoader());
        this.itemUuid = in.readString();
        this.itemName = in.readString();
        this.itemPrice = (BigDecimal) in.readSerializable();
        this.itemStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.itemSeq = (Integer) in.readValue(Integer.class.getClassLoader());
        this.shopId = (Long) in.readValue(Long.class.getClassLoader());
        this.itemCategoryId = (Long) in.readValue(Long.class.getClassLoader());
        this.imgUrl = in.readString();
        this.itemDesc = in.readString();
        this.itemStocks = in.readInt();
        this.newItemPrice = in.readString();
        this.itemNumbers = in.readString();
        this.itemNumbersFloat = in.readString();
    }

    /**
     * Android looks this static field up by name to rebuild a GoodsBean from a Parcel, for example
     * one taken from an Intent extra.
     */
    public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
        @Override
        public GoodsBean createFromParcel(Parcel source) {
            return new GoodsBean(source);
        }

        @Override
        public GoodsBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the platform to fill.
            return new GoodsBean[size];
        }
    };
}
