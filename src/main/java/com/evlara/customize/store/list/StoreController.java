package com.evlara.customize.store.list;

import com.evlara.customize.store.StoreAd;

/**
 * Implemented by StorePresenter, which reports results through a StoreView.
 */
public interface StoreController {

    void loadData();

    StoreAd getStoreAd();

    void initStoreAd();

    void clearItems();

}
