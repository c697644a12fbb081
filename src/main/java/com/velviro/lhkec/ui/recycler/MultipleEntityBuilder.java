/*
 * Builder for MultipleItemEntity whose constructor is package-private, so callers start from
 * MultipleItemEntity.builder() and chain setters.
 */
package com.velviro.lhkec.ui.recycler;

import java.util.LinkedHashMap;

/************************************************
 * 类的功能描述: MultipleItemEntity的构造器
 ************************************************/
public class MultipleEntityBuilder {

    private final LinkedHashMap<Object, Object> FIELDS = new LinkedHashMap<>();

    MultipleEntityBuilder() {
    }

    public final MultipleEntityBuilder setItemType(int itemType) {
        FIELDS.put(MultipleFields.ITEM_TYPE, itemType);
        return this;
    }

    public final MultipleEntityBuilder setField(Object key, Object value) {
        FIELDS.put(key, value);
        return this;
    }

    public final MultipleItemEntity build() {
        // The entity copies FIELDS with putAll, so later setField calls here don't change an
        // entity already built.
        return new MultipleItemEntity(FIELDS);
    }
}
