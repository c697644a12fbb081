package com.velviro.lhkec.ui.recycler;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.LinkedHashMap;

/************************************************
 * 类的功能描述: 多布局条目, a map of MultipleFields to values; ITEM_TYPE picks the layout
 ************************************************/
public class MultipleItemEntity implements MultiItemEntity {

    private final LinkedHashMap<Object, Object> FIELDS = new LinkedHashMap<>();

    MultipleItemEntity(LinkedHashMap<Object, Object> fields) {
        FIELDS.putAll(fields);
    }

    public static MultipleEntityBuilder builder() {
        return new MultipleEntityBuilder();
    }

    @Override
    public int getItemType() {
        return (Integer) FIELDS.get(MultipleFields.ITEM_TYPE);
    }

    /**
     * The value stored under key, typed as the caller expects; null when absent.
     */
    @SuppressWarnings("unchecked")
    public final <T> T getField(Object key) {
        return (T) FIELDS.get(key);
    }

    public final MultipleItemEntity setField(Object key, Object value) {
        FIELDS.put(key, value);
        return this;
    }
}
