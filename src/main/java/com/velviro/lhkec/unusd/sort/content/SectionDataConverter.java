/*
 * Flattens sectioned data into the single list a section adapter expects, with each section's
 * header entry followed directly by its content entries.
 */
package com.velviro.lhkec.unusd.sort.content;

import android.util.Log;

import com.velviro.lhkec.unusd.sort.bean.SectionBean;
import com.velviro.lhkec.unusd.sort.bean.SectionContentItemEntity;
import com.velviro.lhkec.unusd.sort.bean.SectionDataBean;

import java.util.ArrayList;
import java.util.List;

public class SectionDataConverter {

    private static final String TAG="SectionDataConverter";

    /**
     * Output keeps input order; for example, two sections holding 3 and 2 items yield 7 entries:
     * header, 3 items, header, 2 items. An empty input gives an empty list.
     */
    final List<SectionBean> convert(List<SectionDataBean> sectionDataBeans){
        final List<SectionBean> dataList=new ArrayList<>();

        final int size=sectionDataBeans.size();

        Log.d(TAG,"convert: sectionDataBeans大小"+size);

        for(int i=0;i<size;i++){
            SectionDataBean data=sectionDataBeans.get(i);
            final int id=data.getId();
            final String title=data.getSection();

            // The true flag marks this entry as a section title, and only titles get an id and
            // isMore set.
            final SectionBean sectionTitleBean=new SectionBean(true,title);
            sectionTitleBean.setId(id);
            sectionTitleBean.setIsMore(true);
            dataList.add(sectionTitleBean);
            ArrayList<SectionContentItemEntity> contentItemEntities=data.getContentItemEntities();
            final int goodSize=contentItemEntities.size();
            for(int j=0;j<goodSize;j++){
                SectionContentItemEntity contentItem=contentItemEntities.get(j);
               dataList.add(new SectionBean(contentItem));
            }
        }
        Log.d(TAG,"SectionDataConverter:个数 "+dataList.size());
        return dataList;
    }

}
