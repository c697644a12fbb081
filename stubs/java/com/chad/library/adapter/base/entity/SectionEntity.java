package com.chad.library.adapter.base.entity;

/**
 * Small working replacement for the BaseRecyclerViewAdapterHelper library: only the members this
 * app calls. An entry of BaseSectionQuickAdapter: either a header (isHeader, header) or a content
 * entry carrying t.
 */
public abstract class SectionEntity<T> {

    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
