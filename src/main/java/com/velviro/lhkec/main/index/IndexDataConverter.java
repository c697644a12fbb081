/*
 * Turns each IndexDataViewBean returned by getData() into one MultipleItemEntity for the home
 * recycler, in input order. For each bean it builds a list of banner picture URLs, plus a list of
 * shop picture URLs and a list of shop names. All three lists are stored on the entity beside the
 * bean's own fields and raw lists. Each entity is appended to the inherited ENTITIES list, and
 * that list is what convert() returns.
 */
package com.velviro.lhkec.main.index;

import com.velviro.lhkec.main.index.bean.IndexDataViewBean;
import com.velviro.lhkec.main.index.bean.MainBannerBean;
import com.velviro.lhkec.ui.recycler.DataConverter;
import com.velviro.lhkec.ui.recycler.MultipleFields;
import com.velviro.lhkec.ui.recycler.MultipleItemEntity;
import com.velviro.lhkec.zoldproject.other.bean.ShopBean;

import java.util.ArrayList;
import java.util.List;

public final class IndexDataConverter extends DataConverter<List<IndexDataViewBean>> {


    @Override
    public ArrayList<MultipleItemEntity> convert() {
        // The list from getData() must not be null, because the for-each loop throws
        // NullPointerException on a null list.
        List<IndexDataViewBean> indexDataViewBeansList = getData();
        List<MainBannerBean> mainBannerBeans;
        List<ShopBean> shopBeanList;
        for (IndexDataViewBean indexDataViewBean : indexDataViewBeansList) {
            // New lists for each entity, so a row shows only its own bean's banners and shops.
            ArrayList<String> bannerImages = new ArrayList<>();
            ArrayList<String> shopImages = new ArrayList<>();
            ArrayList<String> titles = new ArrayList<>();
            mainBannerBeans = indexDataViewBean.getBanners();
            // A null banner list is skipped, so BANNERS always holds a list, possibly empty, and
            // never null.
            if (mainBannerBeans != null) {
                int bannerSize = mainBannerBeans.size();
                for (int j = 0; j < bannerSize; j++) {
                    String bannerUrl = mainBannerBeans.get(j).getPicUrl();
                    bannerImages.add(bannerUrl);
                }
            }
            shopBeanList = indexDataViewBean.getShopBeanList();
            if (shopBeanList != null) {
                int shopSize = shopBeanList.size();
                // Picture URL and name are added in the same pass, so index i in shopImages and
                // titles refers to the same shop. Three shops give two lists of three entries
                // each.
                for (int i = 0; i < shopSize; i++) {
                    String shopUrl = shopBeanList.get(i).getShopPicUrl();
                    String shopName = shopBeanList.get(i).getShopName();
                    shopImages.add(shopUrl);
                    titles.add(shopName);
                }
            }

            // The raw getters are passed without null checks, so SORTXZVIEWBEAN_LIST,
            // SHOPBEAN_LIST, GOODS_BEAN and BANNERBEAN_LIST may hold null. The derived lists built
            // above are never null.
            final MultipleItemEntity entity = MultipleItemEntity.builder()
                    .setField(MultipleFields.ITEM_TYPE, indexDataViewBean.getItemType())
                    .setField(MultipleFields.SPAN_SIZE, indexDataViewBean.getSpanSize())
                    .setField(MultipleFields.TAG, indexDataViewBean.isTag())
                    .setField(MultipleFields.TEXT, indexDataViewBean.getText())
                    .setField(MultipleFields.IMAGE_URL, indexDataViewBean.getImageUrl())
                    .setField(MultipleFields.BANNERS, bannerImages)
                    .setField(MultipleFields.SORTXZVIEWBEAN_LIST, indexDataViewBean.getSortTypeBeanList())
                    .setField(MultipleFields.SHOPBEAN_LIST, indexDataViewBean.getShopBeanList())
                    .setField(MultipleFields.BANNERS_SHOP, shopImages)
                    .setField(MultipleFields.TITLES, titles)
                    .setField(MultipleFields.GOODS_BEAN, indexDataViewBean.getGoodsBean())
                    .setField(MultipleFields.BANNERBEAN_LIST, indexDataViewBean.getBanners()).build();
            ENTITIES.add(entity);


        }

        // The list returned is ENTITIES itself, and it holds the entities added in this call.
        return ENTITIES;
    }
}
