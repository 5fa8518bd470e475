/*
 * One ad slot in the feed: a StoreController from Builder with no callback or listener, plus the
 * AdItem once ItemLoadCallback stores it, which stays null until then.
 */
package com.evlara.customize.store.feed;

import com.evlara.customize.ad.AdItem;
import com.evlara.customize.store.Builder;
import com.evlara.customize.store.StoreController;

public class FeedItem {
    private StoreController controller;
    private AdItem adItem;

    public FeedItem() {
        this.controller = new Builder().build();
    }

    public StoreController getController() {
        return controller;
    }

    public void setAdItem(AdItem item) {
        this.adItem = item;
    }

    public AdItem getAdItem() {
        return adItem;
    }
}
