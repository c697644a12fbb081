/*
 * Keeps a running shopping cart made of a map from goods to quantity, a total unit count and a
 * running total price. addShoppingSingle and subShoppingSingle each change all three together by
 * one unit. The count and the price therefore stay in step with the map only when callers use
 * these methods rather than the raw setters. clear resets all three. The cart is Parcelable and
 * writes the count, the price and then the map, in that order.
 */
package com.velviro.lhkec.zoldproject.other.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.util.Log;

/**
 * des:购物车
 */

public class ShopCart implements Parcelable {
    private static final String TAG = "ShopCart";
    //购物总数
    private int shoppingAccount;
    //总价
    private double shoppingTotalPrice;
    //购物车商品
    private ArrayMap<GoodsBean, Integer> shoppingSingle= new ArrayMap<>();

    public ShopCart() {
        setShoppingAccount(0);
        setShoppingTotalPrice(0);
    }

    protected ShopCart(Parcel in) {
        shoppingAccount = in.readInt();
        shoppingTotalPrice = in.readDouble();
        // readMap fills the field that was already initialised, which works because field
        // initialisers run before the constructor body. Keys and values are resolved with the
        // class loader that loaded ArrayMap.
        in.readMap(shoppingSingle, ArrayMap.class.getClassLoader());
    }
    public int getShoppingAccount() {
        return shoppingAccount;
    }

    public void setShoppingAccount(int shoppingAccount) {
        this.shoppingAccount = shoppingAccount;
    }

    public double getShoppingTotalPrice() {
        return shoppingTotalPrice;
    }

    public void setShoppingTotalPrice(double shoppingTotalPrice) {
        this.shoppingTotalPrice = shoppingTotalPrice;
    }

    public ArrayMap<GoodsBean, Integer> getShoppingSingle() {
        return shoppingSingle;
    }

    public void setShoppingSingle(ArrayMap<GoodsBean, Integer> shoppingSingle) {
        this.shoppingSingle = shoppingSingle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.shoppingAccount);
        dest.writeDouble(this.shoppingTotalPrice);
        dest.writeMap(this.shoppingSingle);
    }


    public static final Creator<ShopCart> CREATOR = new Creator<ShopCart>() {
        @Override
        public ShopCart createFromParcel(Parcel source) {
            return new ShopCart(source);
        }

        @Override
        public ShopCart[] newArray(int size) {
            return new ShopCart[size];
        }
    };

    public boolean addShoppingSingle(GoodsBean goods){
        int num=0;
        // Goods not yet in the map start at 0, so the first add stores 1. Adding the same goods
        // twice leaves its quantity at 2, raises shoppingAccount by 2 and raises the total by
        // twice its price.
        if (shoppingSingle.containsKey(goods)) {
            num = shoppingSingle.get(goods);
        }
        num++;
       shoppingSingle.put(goods,num);
        Log.e(TAG, "addShoppingSingle: "+shoppingSingle.get(goods) );
        // The price passes through a String and parseDouble, so a null price becomes "null" and
        // throws NumberFormatException.
        shoppingTotalPrice =Double.parseDouble(""+goods.getNewItemPrice())+shoppingTotalPrice;
        Log.e(TAG, "shoppingTotalPrice: "+shoppingTotalPrice );
        shoppingAccount++;
        return true;
    }

    public boolean subShoppingSingle(GoodsBean goods){
        int num=0;
        if(shoppingSingle.containsKey(goods)){
            num=shoppingSingle.get(goods);
        }
        // Goods absent from the map return false and leave the count and the price untouched.
        if (num<=0){
            return false;
        }
        num--;
        shoppingSingle.put(goods,num);
        // An entry whose quantity reaches zero is removed, so the map only ever holds quantities
        // of 1 or more.
        if(num==0){
          shoppingSingle.remove(goods);
        }
        // The total is a double built by repeated addition and subtraction, so after many changes
        // it can drift slightly from the exact sum.
        shoppingTotalPrice=shoppingTotalPrice-Double.parseDouble(""+goods.getNewItemPrice());
        shoppingAccount--;
        return true;
    }
    /**
     * Counts distinct goods, not units. Two of A and one of B give 2 here, while shoppingAccount
     * is 3.
     */
    public int  getGoodsAccount(){
        return shoppingSingle.size();
    }
    /**
     * Resets all three pieces of state together, so the count and the price match the now-empty
     * map.
     */
    public void clear(){
        shoppingAccount=0;
        shoppingTotalPrice=0;
        shoppingSingle.clear();
    }
}
