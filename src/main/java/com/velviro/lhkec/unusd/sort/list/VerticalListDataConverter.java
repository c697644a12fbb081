/*
 * Turns the held VerticalListBean list into multi-item entities of type 5, copying each bean's id
 * and name into ID and TEXT and a selected flag into TAG, so that in a non-empty result only the
 * first entry starts selected.
 */
package com.velviro.lhkec.unusd.sort.list;

import com.velviro.lhkec.ui.recycler.DataConverter;
import com.velviro.lhkec.ui.recycler.MultipleFields;
import com.velviro.lhkec.ui.recycler.MultipleItemEntity;
import com.velviro.lhkec.unusd.sort.bean.VerticalListBean;

import java.util.ArrayList;

public final class VerticalListDataConverter extends DataConverter<ArrayList<VerticalListBean>> {

    @Override
    public ArrayList<MultipleItemEntity> convert() {
        final ArrayList<MultipleItemEntity> dataList = new ArrayList<>();
        final ArrayList<VerticalListBean> verticalListBeans = getData();
        final int size = verticalListBeans.size();
        for (int i = 0; i < size; i++) {
            final VerticalListBean verticalListBean = verticalListBeans.get(i);
            final long id = verticalListBean.getId();
            final String name = verticalListBean.getName();

            final MultipleItemEntity entity = MultipleItemEntity.builder()
                    .setField(MultipleFields.ITEM_TYPE, 5)
                    .setField(MultipleFields.ID, id)
                    .setField(MultipleFields.TEXT, name)
                    .setField(MultipleFields.TAG, false)
                    .build();
            dataList.add(entity);
            // Inside the loop this re-marks the same first entry on each pass; an empty input
            // skips the loop, so index 0 is never read and an empty list is returned.
            dataList.get(0).setField(MultipleFields.TAG, true); //设置第一个被selected
        }
        return dataList;
    }
}
