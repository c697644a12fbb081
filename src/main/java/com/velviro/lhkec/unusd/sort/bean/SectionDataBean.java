/*
 * One sort section as read-only fields; contentItemEntities starts as null and has no setter here,
 * so an unfilled bean returns null, not an empty list.
 */
package com.velviro.lhkec.unusd.sort.bean;

import java.util.ArrayList;

/**
 * One sort section: its id, title and goods.
 */
public class SectionDataBean {

    private int id = 0;
    private String section = null;
    private ArrayList<SectionContentItemEntity> contentItemEntities = null;

    public int getId() {
        return id;
    }

    public String getSection() {
        return section;
    }

    public ArrayList<SectionContentItemEntity> getContentItemEntities() {
        return contentItemEntities;
    }
}
