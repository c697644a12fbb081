/*
 * Base for turning one raw value of type T into a list of multi-type entities. A caller stores the
 * value with setData, then a subclass's convert reads it back through getData and returns the
 * entities, for which ENTITIES is kept as a list.
 */
package com.velviro.lhkec.ui.recycler;

import java.util.ArrayList;

/************************************************
 * 类的功能描述: 数据转换的泛型接口
 ************************************************/
public abstract class DataConverter<T> {

    // 数据集合
    protected final ArrayList<MultipleItemEntity> ENTITIES = new ArrayList<>();
    // 数据
    private T mData = null;

    //转换方法  在此类中只需返回数据集合即可
    public abstract ArrayList<MultipleItemEntity> convert();

    //设置数据
    public DataConverter setData(T json) {
        this.mData = json;
        return this;
    }

    //获取数据
    protected T getData() {
        if (mData == null) {
            // getData fails fast with this exception when convert runs before setData.
            throw new NullPointerException("DATA IS NULL!");
        }
        return mData;
    }

    //清除数据
    public void clearData() {
        // Only the entity list is emptied; the stored data stays.
        ENTITIES.clear();
    }

}
