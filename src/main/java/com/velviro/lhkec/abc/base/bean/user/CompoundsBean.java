package com.velviro.lhkec.abc.base.bean.user;

/**
 * 小区信息, with the company that manages it. Field names are the JSON names.
 */
public class CompoundsBean {

    private String id;
    private String name;
    private String address;
    /**
     * 所属公司
     */
    private CompanyBean company;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public CompanyBean getCompany() {
        return company;
    }

    /**
     * 公司信息
     */
    public static class CompanyBean {

        private String name;
        private String address;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }
}
