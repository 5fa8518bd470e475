/*
 * A list-load callback that appends the result to the presenter's items rather than replacing
 * them, so lists from successive loads add up.
 */
package com.evlara.customize.store.list;

import com.evlara.customize.AdError;
import com.evlara.customize.ad.AdCallback;

import java.util.ArrayList;

/**
 * Adds a loaded HOT list to the presenter's items and shows them; the loading cover goes either
 * way.
 */
class AppListLoadListener extends AdCallback {
    final StorePresenter presenter;

    AppListLoadListener(StorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onListLoaded(ArrayList list) {
        // The raw ArrayList is added unchecked; its elements must be of the type the presenter's
        // items hold.
        presenter.items.addAll(list);
        presenter.dataLoaded = true;
        presenter.showItems();
        presenter.view.showEmpty();
    }

    @Override
    public void onError(AdError error) {
        presenter.view.showEmpty();
    }

    @Override
    public void onClosed() {
    }
}
