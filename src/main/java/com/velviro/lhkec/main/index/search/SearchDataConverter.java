/*
 * Builds the search-history rows from a JSON array of strings kept in shared preferences under
 * TAG_SEARCH_HISTORY. Each string becomes one ITEM_SEARCH entity whose TEXT field holds it.
 */
package com.velviro.lhkec.main.index.search;

import com.blankj.utilcode.util.SPUtils;
import com.velviro.lhk.util.GsonUtil;
import com.velviro.lhkec.ui.recycler.DataConverter;
import com.velviro.lhkec.ui.recycler.MultipleFields;
import com.velviro.lhkec.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;

public class SearchDataConverter extends DataConverter {
    public static final String TAG_SEARCH_HISTORY = "search_history";

    @Override
    public ArrayList<MultipleItemEntity> convert() {
        final String jsonStr = SPUtils.getInstance().getString(TAG_SEARCH_HISTORY);
        // An empty stored string skips parsing, so the result is whatever ENTITIES already holds.
        if (!jsonStr.equals("")) {
            final ArrayList<String> historyList = GsonUtil.fromJson(jsonStr, ArrayList.class);
            final int size = historyList.size();
            for (int i = 0; i < size; i++) {
                final String historyItemText = historyList.get(i);
                final MultipleItemEntity entity = MultipleItemEntity.builder()
                        .setItemType(SearchItemType.ITEM_SEARCH)
                        .setField(MultipleFields.TEXT, historyItemText)
                        .build();
                // Appends to the inherited ENTITIES list in stored order; for example, a stored
                // array of three strings adds three rows.
                ENTITIES.add(entity);
            }
        }
        return ENTITIES;
    }
}
