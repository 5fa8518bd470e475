/*
 * Callback of the store panel's ad load that records success in adLoaded and passes the item to
 * the presenter.
 */
package com.evlara.customize.store.list;

import com.evlara.customize.AdError;
import com.evlara.customize.ad.AdCallback;
import com.evlara.customize.ad.AdItem;

/**
 * Shows the loaded ad in the store's panel; a failed load hides the panel.
 */
class StoreAdLoadListener extends AdCallback {
    final StorePresenter presenter;

    StoreAdLoadListener(StorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoaded(AdItem item) {
        presenter.adLoaded = true;
        presenter.showItem(item);
    }

    @Override
    public void onError(AdError error) {
        // Only the loading view is hidden; adLoaded stays false and the error itself is not used.
        presenter.view.hideLoading();
    }

    @Override
    public void onClosed() {
    }
}
