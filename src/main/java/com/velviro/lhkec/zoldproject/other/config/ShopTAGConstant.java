/*
 * Groups int tags that the shop code compares against: jump targets, address slots, pay types,
 * logistics states, order and shop categories, plus one shop id. Each group numbers from its own
 * base, so the same value recurs across groups and means something only within its group.
 */
package com.velviro.lhkec.zoldproject.other.config;

public class ShopTAGConstant {

    /**
     * The query and send flags both equal 1, so a value alone cannot tell which of the two was
     * meant.
     */
    public static final int TAG_IS_CAN_QUERY = 1;//是否可以查询
    public static final int TAG_IS_CAN_SEND = 1;//是否可以发送

    public static final int TAG_IS_GTO_URL = 1;
    public static final int TAG_IS_GTO_SHOP = 2;
    public static final int TAG_IS_GTO_GOODS = 3;

    public static final int TAG_FIX_ADDRESS_ZERO = 0;
    public static final int TAG_FIX_ADDRESS_ONE = 1;
    public static final int TAG_FIX_ADDRESS_TWO = 2;

    /**
     * Pay types run 0 to 3, while the pay-success message ids in ShopConstant are 70 to 72, so a
     * pay type must never be matched against those message ids.
     */
    public static final int TAG_PAY_TYPE_ALIPAY = 0;
    public static final int TAG_PAY_TYPE_WEIXIN = 1;
    public static final int TAG_PAY_TYPE_UNION = 2;
    public static final int TAG_PAY_TYPE_APPIONTMENT = 3;

    public static final int TAG_LOGISTICS_NO_PAID = 0;
    public static final int TAG_LOGISTICS_PAID = 1;
    public static final int TAG_LOGISTICS_FINISH = 2;
    public static final int TAG_LOGISTICS_CANCEL = 3;
    public static final int TAG_LOGISTICS_FOUR = 4;
    public static final int TAG_LOGISTICS_FiVE = 5;

    /*订单类型*/
    public static final int TAG_ORDER_CATEGORY_ZERO = 0;
    public static final int TAG_ORDER_CATEGORY_ONE = 1;

    /**
     * 加油站商家id
     */
    public static final long TAG_SHOP_JIAYOU_SHOPID = 189;

    /*商店类别:通用 , 特殊 , 预约  :0 1 2*/
    public static final int TAG_SHOP_CATEGORY_GENERAL = 0;
    public static final int TAG_SHOP_CATEGORY_SPECIFIC = 1;
    public static final int TAG_SHOP_CATEGORY_APPIONTMENT = 2;

}
