/*
 * Describes one row of a list that has several row kinds. Builder collects the row's type, id,
 * icon or image, text, value, arrow flag and target page, and build() passes them to the private
 * constructor, so rows are made only through Builder. A built row has getters only, so its values
 * stay fixed after build().
 */
package com.velviro.lhkec.main.personal.common.view.bean;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velviro.lhk.delegates.LhkDelegate;

/**
 * One row of the personal and profile lists. The item type picks the row layout in
 * ListViewAdapter; the id tells the click listeners which row was tapped.
 */
public class ListViewBean implements MultiItemEntity {

    private int mItemType = 0;
    private int mId = 0;
    private String mImageUrl = null;
    private String mText = null;
    private String mValue = null;
    private boolean mIsNext = false;
    private LhkDelegate mDelegate = null;
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = null;

    /**
     * This constructor is private so rows come only from Builder.build(). It stores every value as
     * given, with no null checks.
     */
    private ListViewBean(int itemType, int id, String imageUrl, String text, String value,
                         boolean isNext, LhkDelegate delegate) {
        this.mItemType = itemType;
        this.mId = id;
        this.mImageUrl = imageUrl;
        this.mText = text;
        this.mValue = value;
        this.mIsNext = isNext;
        this.mDelegate = delegate;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    /**
     * Rows built without setId all keep id 0, so click listeners cannot tell them apart by id.
     */
    public int getId() {
        return mId;
    }

    /**
     * An icon token such as "{icon-jiFen}", or an image URL for avatar rows.
     */
    public String getImageUrl() {
        return mImageUrl;
    }

    public String getText() {
        return mText;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Whether the row shows its "next" arrow.
     */
    public boolean isIsNext() {
        return mIsNext;
    }

    /**
     * The page a tap on this row opens, or null.
     */
    public LhkDelegate getDelegate() {
        return mDelegate;
    }

    public CompoundButton.OnCheckedChangeListener getmOnCheckedChangeListener() {
        return mOnCheckedChangeListener;
    }

    public static final class Builder {

        /**
         * If a setter is never called, the built row keeps these defaults: type 0, id 0, null
         * strings, no arrow and no target page.
         */
        private int itemType = 0;
        private int id = 0;
        private String imageUrl = null;
        private String text = null;
        private String value = null;
        private boolean isNext = false;
        private LhkDelegate delegate = null;

        public Builder setItemType(int itemType) {
            this.itemType = itemType;
            return this;
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public Builder setIsNext(boolean isNext) {
            this.isNext = isNext;
            return this;
        }

        public Builder setDelegate(LhkDelegate delegate) {
            this.delegate = delegate;
            return this;
        }

        /**
         * Each call makes a new row from the Builder's current values. One Builder can therefore
         * build several rows, and a later setter call affects only rows built after it.
         */
        public ListViewBean build() {
            return new ListViewBean(itemType, id, imageUrl, text, value, isNext, delegate);
        }
    }
}
