/*
 * Data for one home-screen row. It has layout values (item type, span size, tag, text, image URL)
 * plus optional banner, sort-type and shop lists and a single goods bean. IndexDataConverter
 * copies every getter into a MultipleItemEntity. IndexItemClickListener then branches on the item
 * type and reads the tag, sort list and goods bean. Parcelable support writes and reads the nine
 * fields in one fixed order.
 */
package com.velviro.lhkec.main.index.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velviro.lhkec.main.index.sortxz.bean.SortTypeBean;
import com.velviro.lhkec.zoldproject.other.bean.GoodsBean;
import com.velviro.lhkec.zoldproject.other.bean.ShopBean;

import java.util.List;

/**
 * 首页数据表示BEAN
 */

public class IndexDataViewBean implements Parcelable {
    /**
     * IndexItemClickListener acts on 7, 8, 9, 10 and 12, and ignores any other value.
     */
    private int itemType;
    /**
     * This value is copied into the entity's SPAN_SIZE. The home grid has four spans per row.
     */
    private int spanSize;
    /**
     * For type 7 rows, true opens the sort-type page with sortTypeBeanList and false opens the
     * shop list.
     */
    private boolean tag;
    private String text;
    private String imageUrl;

    /**
     * 轮播图
     */
    private List<MainBannerBean> banners;

    /**
     * 分类
     */
    private List<SortTypeBean> sortTypeBeanList;

    /**
     * 商场
     */
    private List<ShopBean> shopBeanList;
    /**
     * 商品
     */
    private GoodsBean goodsBean;


    public List<SortTypeBean> getSortTypeBeanList() {
        return sortTypeBeanList;
    }

    public void setSortTypeBeanList(List<SortTypeBean> sortTypeBeanList) {
        this.sortTypeBeanList = sortTypeBeanList;
    }

    /**
     * IndexDataConverter reads each shop's picture URL and name from this list, and also stores
     * the list itself.
     */
    public List<ShopBean> getShopBeanList() {
        return shopBeanList;
    }

    public void setShopBeanList(List<ShopBean> shopBeanList) {
        this.shopBeanList = shopBeanList;
    }

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public List<MainBannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<MainBannerBean> banners) {
        this.banners = banners;
    }

    /**
     * For type 12 rows, this bean's item id is sent to GoodsListActivity.
     */
    public GoodsBean getGoodsBean() {
        return goodsBean;
    }

    public void setGoodsBean(GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public IndexDataViewBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemType);
        dest.writeInt(this.spanSize);
        // A boolean is stored as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.tag ? (byte) 1 : (byte) 0);
        dest.writeString(this.text);
        dest.writeString(this.imageUrl);
        dest.writeTypedList(this.banners);
        dest.writeTypedList(this.sortTypeBeanList);
        dest.writeTypedList(this.shopBeanList);
        // writeParcelable accepts null. The matching readParcelable then returns null.
        dest.writeParcelable(this.goodsBean, flags);
    }

    /**
     * Fields must be read in exactly the order writeToParcel wrote them. A swapped pair would
     * shift every later read.
     */
    protected IndexDataViewBean(Parcel in) {
        this.itemType = in.readInt();
        this.spanSize = in.readInt();
        this.tag = in.readByte() != 0;
        this.text = in.readString();
        this.imageUrl = in.readString();
        // Lists come back as ArrayList or null, so the ArrayList that IndexItemClickListener reads
        // still holds after a round trip.
        this.banners = in.createTypedArrayList(MainBannerBean.CREATOR);
        this.sortTypeBeanList = in.createTypedArrayList(SortTypeBean.CREATOR);
        this.shopBeanList = in.createTypedArrayList(ShopBean.CREATOR);
        // GoodsBean's class loader is used to resolve the class name that writeParcelable stored.
        this.goodsBean = in.readParcelable(GoodsBean.class.getClassLoader());
    }

    /**
     * Parcel uses CREATOR to rebuild rows, for example inside typed lists or Bundles.
     */
    public static final Parcelable.Creator<IndexDataViewBean> CREATOR = new Parcelable.Creator<IndexDataViewBean>() {
        @Override
        public IndexDataViewBean createFromParcel(Parcel source) {
            return new IndexDataViewBean(source);
        }

        @Override
        public IndexDataViewBean[] newArray(int size) {
            return new IndexDataViewBean[size];
        }
    };
}
