package com.velviro.lhkec.ui.recycler;

/************************************************
 * 类的功能描述: 数据域枚举
 ************************************************/
public enum MultipleFields {
    //type  标签  文本   URL
    ITEM_TYPE, TITLE, TEXT, IMAGE_URL,
    //广告栏 URL集合
    BANNERS,
    //合并的列数
    SPAN_SIZE, ID, NAME, TAG,
    //商品数据类
    GOODS_BEAN,
    //店铺条幅
    BANNERS_SHOP,
    //店铺名字集合
    TITLES,
    //搜索页面Bean
    SORTXZVIEWBEAN_LIST,
    //所有店铺
    SHOPBEAN_LIST,
    // 有店铺id的集合
    BANNERBEAN_LIST


}
