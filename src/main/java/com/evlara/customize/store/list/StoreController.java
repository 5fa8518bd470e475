/*
 * Contract for loading store data, creating and returning the store ad, and clearing items.
 */
package com.evlara.customize.store.list;

public interface StoreController {

    void loadData();

    com.evlara.customize.store.StoreController getStoreAd();

    void initStoreAd();

    void clearItems();

}
