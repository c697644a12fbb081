package com.velviro.lhkec.common.util;

import com.velviro.lhk.util.BaseGlobalVariables;
import com.velviro.lhkec.abc.base.bean.user.UserBean;

import java.util.List;

/**
 * Process-wide state of the shop app.
 */
public class GlobalVariables extends BaseGlobalVariables {

    /**
     * The users the last login returned for this device; EcUtil.getBindUserBean picks the bound
     * one.
     */
    public static List<UserBean> global_userlist;
}
