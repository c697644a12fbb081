package com.velviro.lhkec.icon;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

/**
 * Icon font of the personal list's coupon and about icons.
 */
public class MyFontEcModule implements IconFontDescriptor {

    @Override
    public String ttfFileName() {
        return "myiconfont.ttf";
    }

    @Override
    public Icon[] characters() {
        return new Icon[]{EcIcons.icon_youHuiQuan, EcIcons.icon_zhiFeiJi};
    }
}
