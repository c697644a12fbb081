/*
 * Int view-type constants that ListViewAdapter maps to row layouts, each value distinct.
 */
package com.velviro.lhkec.main.personal.common.view.other;

public class ListItemType {
    public static final int ITEM_NORMAL = 19;

    public static final int ITEM_AVATAR = 21;

    public static final int ITEM_SWITCH = 22;

    public static final int ITEM_NORMAL_TWO = 20;
}
