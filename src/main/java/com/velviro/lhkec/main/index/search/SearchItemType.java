/*
 * Holds the view-type code that the search converter stamps on history rows.
 */
package com.velviro.lhkec.main.index.search;

public class SearchItemType {
    static final int ITEM_SEARCH = 50;
}
