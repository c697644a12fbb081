package com.velviro.lhkec.abc.base.bean.user;

import java.util.List;

/**
 * 用户(员工)信息, one element of the login result. Field names are the JSON names.
 */
public class UserBean {

    private String id;
    private String name;
    private String phone;
    private String headPicUrl;
    /**
     * 用户可绑定的小区
     */
    private List<CompoundsBean> compoundsList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public List<CompoundsBean> getCompoundsList() {
        return compoundsList;
    }
}
