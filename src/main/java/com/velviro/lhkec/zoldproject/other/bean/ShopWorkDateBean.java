/*
 * One business day of a shop as text fields: the date, its weekday and the opening and closing
 * times, read through getters only.
 */
package com.velviro.lhkec.zoldproject.other.bean;

/**
 * des:店铺营业日, e.g. 2018-05-02 星期三 09:00~18:00
 */
public class ShopWorkDateBean {

    /**
     * yyyy-MM-dd
     */
    private String workDate;
    private String week;
    private String beginTime;
    private String endTime;

    public String getWorkDate() {
        return workDate;
    }

    public String getWeek() {
        return week;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
