package com.velviro.lhkec.unusd.sort.bean;

/**
 * One entry of the sort page's left menu.
 */
public class VerticalListBean {

    private long id = 0;
    private String name = null;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
