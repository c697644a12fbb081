/*
 * Carries a date string, a list of GoodsBean items and two money strings as a Parcelable, so one
 * object can be passed whole between Android components and rebuilt on the other side through
 * CREATOR.
 */
package com.velviro.lhkec.zoldproject.other.bean.ranyou;

import android.os.Parcel;
import android.os.Parcelable;

import com.velviro.lhkec.zoldproject.other.bean.GoodsBean;

import java.util.List;

public class ShopPaySuccessBean implements Parcelable {
    String idTvDate;
    private List<GoodsBean> mShopOrderItemServiceList;
    String idTvMoney;
    String idTvMoneyDetail;

    public String getIdTvDate() {
        return idTvDate;
    }

    public void setIdTvDate(String idTvDate) {
        this.idTvDate = idTvDate;
    }

    public List<GoodsBean> getmShopOrderItemServiceList() {
        return mShopOrderItemServiceList;
    }

    public void setmShopOrderItemServiceList(List<GoodsBean> mShopOrderItemServiceList) {
        this.mShopOrderItemServiceList = mShopOrderItemServiceList;
    }

    public String getIdTvMoney() {
        return idTvMoney;
    }

    public void setIdTvMoney(String idTvMoney) {
        this.idTvMoney = idTvMoney;
    }

    public String getIdTvMoneyDetail() {
        return idTvMoneyDetail;
    }

    public void setIdTvMoneyDetail(String idTvMoneyDetail) {
        this.idTvMoneyDetail = idTvMoneyDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idTvDate);
        // writeTypedList marks a null list in the parcel, so a null list is read back as null
        // rather than as an empty list.
        dest.writeTypedList(this.mShopOrderItemServiceList);
        dest.writeString(this.idTvMoney);
        dest.writeString(this.idTvMoneyDetail);
    }

    /**
     * Used when building the bean in code and filling it through the setters; the Parcel
     * constructor is only for CREATOR.
     */
    public ShopPaySuccessBean() {
    }

    protected ShopPaySuccessBean(Parcel in) {
        this.idTvDate = in.readString();
        // Each item is rebuilt by GoodsBean.CREATOR, so GoodsBean must itself be Parcelable.
        this.mShopOrderItemServiceList = in.createTypedArrayList(GoodsBean.CREATOR);
        this.idTvMoney = in.readString();
        this.idTvMoneyDetail = in.readString();
    }

    public static final Parcelable.Creator<ShopPaySuccessBean> CREATOR = new Parcelable.Creator<ShopPaySuccessBean>() {
        @Override
        public ShopPaySuccessBean createFromParcel(Parcel source) {
            return new ShopPaySuccessBean(source);
        }

        @Override
        public ShopPaySuccessBean[] newArray(int size) {
            return new ShopPaySuccessBean[size];
        }
    };
}
