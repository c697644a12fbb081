package com.velviro.lhkec.unusd.sort.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * An entry of the sort content list: a section header (with its id and "more" flag) or one goods.
 */
public class SectionBean extends SectionEntity<SectionContentItemEntity> {

    private int mId = -1;
    private boolean mIsMore = false;

    public SectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionBean(SectionContentItemEntity t) {
        super(t);
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setIsMore(boolean isMore) {
        this.mIsMore = isMore;
    }
}
