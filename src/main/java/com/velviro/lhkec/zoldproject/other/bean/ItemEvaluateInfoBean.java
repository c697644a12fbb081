/*
 * One review of a goods as read-only fields: reviewer name and avatar, review time, star rating
 * and text. The star count is a primitive int, so it reads 0 when unset.
 */
package com.velviro.lhkec.zoldproject.other.bean;

/**
 * des:商品评价
 */
public class ItemEvaluateInfoBean {

    private String userName;
    /**
     * 评价时间
     */
    private String returnDate;
    /**
     * 星级
     */
    private int star;
    private String description;
    /**
     * 用户头像
     */
    private String imageUrl;

    public String getUserName() {
        return userName;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public int getStar() {
        return star;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
