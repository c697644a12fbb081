package com.velviro.lhkec.icon;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

/**
 * Icon font of the personal list's points and address icons.
 */
public class FontEcModule implements IconFontDescriptor {

    @Override
    public String ttfFileName() {
        return "iconfont.ttf";
    }

    @Override
    public Icon[] characters() {
        return new Icon[]{EcIcons.icon_jiFen, EcIcons.icon_diZhi};
    }
}
