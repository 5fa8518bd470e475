/*
 * Callbacks a store screen implements to show loading, ad items, an empty state and ad loading.
 */
package com.evlara.customize.store.list;

import com.evlara.customize.ad.AdItem;

import java.util.List;

public interface StoreView {

    void showLoading();

    void showItem(AdItem adItem);

    void showItemList(List<AdItem> itemList);

    void showEmpty();

    void hideLoading();

    void onAdLoading();



}
