/*
 * Top-level home response mapped from the server's JSON by Gson. Each list is bound to its server
 * key through @SerializedName. The class is Parcelable so it can be passed between components.
 * writeToParcel and the Parcel constructor must handle the four lists in the same order:
 * shopTypes, pdGoodsBeans, shopBeans, goodsBeans.
 */
package com.velviro.lhkec.main.index.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velviro.lhkec.main.index.sortxz.bean.SortTypeBean;
import com.velviro.lhkec.zoldproject.other.bean.GoodsBean;
import com.velviro.lhkec.zoldproject.other.bean.ShopBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 首页获取到的整体数据(服务器格式字段对应)
 *
 */

public class IndexDataBean implements Parcelable {
    /**
     * 分类
     */
    @SerializedName("shopTypeList")
    private ArrayList<SortTypeBean> shopTypes;
    /**
     * 拼团商品集合
     */
    @SerializedName("groupItemList")
    private ArrayList<Object> pdGoodsBeans;
    /**
     * 商场集合
     */
    @SerializedName("marketInfoList")
    private ArrayList<ShopBean> shopBeans;
    /**
     * 商品集合
     */
    @SerializedName("itemList")
    private ArrayList<GoodsBean> goodsBeans;

    public ArrayList<SortTypeBean> getShopTypes() {
        return shopTypes;
    }

    public void setShopTypes(ArrayList<SortTypeBean> shopTypes) {
        this.shopTypes = shopTypes;
    }

    public ArrayList<Object> getPdGoodsBeans() {
        return pdGoodsBeans;
    }

    public void setPdGoodsBeans(ArrayList<Object> pdGoodsBeans) {
        this.pdGoodsBeans = pdGoodsBeans;
    }

    public ArrayList<ShopBean> getShopBeans() {
        return shopBeans;
    }

    public void setShopBeans(ArrayList<ShopBean> shopBeans) {
        this.shopBeans = shopBeans;
    }

    public ArrayList<GoodsBean> getGoodsBeans() {
        return goodsBeans;
    }

    public void setGoodsBeans(ArrayList<GoodsBean> goodsBeans) {
        this.goodsBeans = goodsBeans;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each typed list is written as a count followed by each element's own writeToParcel. A
        // null list is written as a marker, and the read side turns it back into null.
        dest.writeTypedList(this.shopTypes);
        // The group-buy list has untyped elements, so writeList is used. Each element must be a
        // value Parcel can write, or writeList throws.
        dest.writeList(this.pdGoodsBeans);
        dest.writeTypedList(this.shopBeans);
        dest.writeTypedList(this.goodsBeans);
    }

    public IndexDataBean() {
    }

    protected IndexDataBean(Parcel in) {
        this.shopTypes = in.createTypedArrayList(SortTypeBean.CREATOR);
        // readList fills an existing list, so it is created first. This field is therefore never
        // null after unparceling, even if null was written.
        this.pdGoodsBeans = new ArrayList<Object>();
        in.readList(this.pdGoodsBeans, Object.class.getClassLoader());
        this.shopBeans = in.createTypedArrayList(ShopBean.CREATOR);
        this.goodsBeans = in.createTypedArrayList(GoodsBean.CREATOR);
    }

    /**
     * Parcel uses CREATOR to rebuild instances, both singly and inside typed lists and arrays.
     */
    public static final Parcelable.Creator<IndexDataBean> CREATOR = new Parcelable.Creator<IndexDataBean>() {
        @Override
        public IndexDataBean createFromParcel(Parcel source) {
            return new IndexDataBean(source);
        }

        @Override
        public IndexDataBean[] newArray(int size) {
            return new IndexDataBean[size];
        }
    };
}
