package com.velviro.lhkec.icon;

import com.joanzapata.iconify.Icon;

/**
 * The shop app's icons; the key is the name with '-' for '_', e.g. "{icon-jiFen}" in a
 * TextView.
 */
public enum EcIcons implements Icon {
    //积分
    icon_jiFen('\u2605'),
    //地址
    icon_diZhi('\u2302'),
    //优惠券
    icon_youHuiQuan('\u2702'),
    //纸飞机
    icon_zhiFeiJi('\u2708');

    private final char character;

    EcIcons(char character) {
        this.character = character;
    }

    @Override
    public String key() {
        return name().replace('_', '-');
    }

    @Override
    public char character() {
        return character;
    }
}
