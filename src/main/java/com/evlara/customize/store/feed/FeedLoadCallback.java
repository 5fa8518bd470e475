/*
 * Appends each loaded page to FeedPresenter's shared lists and tells the view which adapter range
 * appeared.
 */
package com.evlara.customize.store.feed;

import com.evlara.customize.AdError;
import com.evlara.customize.ad.AdCallback;
import com.evlara.customize.store.StoreIcons;

import java.util.ArrayList;

class FeedLoadCallback extends AdCallback {
    final FeedPresenter presenter;

    FeedLoadCallback(FeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onListLoaded(ArrayList list) {
        // A full page of 8, the size loadNextPage requests, means more may follow; a shorter page
        // ends paging.
        presenter.hasMore = (list.size() == 8);
        int itemsBefore = presenter.items.size();
        // This is the old adapter count. After one page of 8 with ads it is 8 + 1 = 9, so page two
        // inserts 9 rows starting at position 9.
        int start = presenter.extras.size() + itemsBefore;
        int itemCount = list.size();
        presenter.items.addAll(list);
        if (StoreIcons.AD_ENABLED) {
            presenter.extras.add(new FeedItem());
            itemCount += 1;
        }
        presenter.view.onItemsInserted(start, itemCount);
        presenter.view.hideLoading();
    }

    @Override
    public void onError(AdError error) {
        presenter.view.hideLoading();
    }

    @Override
    public void onClosed() {
    }
}
