package com.velviro.lhkec.unusd.sort.bean;

/**
 * One goods of a sort section.
 */
public class SectionContentItemEntity {

    private int goodsId = 0;
    private String goodsName = null;
    /**
     * A drawable resource id, as text.
     */
    private String goodsThumb = null;

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsThumb() {
        return goodsThumb;
    }
}
