package com.velviro.lhkec.common.config;

/**
 * SharedPreferences keys, used through name().
 */
public enum SpKey {
    /**
     * 设备号 (String)
     */
    JKEY_PHONE_IMEI,
    /**
     * 当前绑定用户在用户列表中的下标 (int)
     */
    JKEY_CURRENT_BINDUSERS,
    /**
     * 当前绑定小区在该用户小区列表中的下标 (int)
     */
    JKEY_CURRENT_BINDCOMPOUNDS,
    /**
     * 当前选择的收货地址id (long)
     */
    JKEY_SHOP_CURRENT_CONSIGNEE_ID
}
