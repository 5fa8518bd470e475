/*
 * What FeedPresenter and FeedLoadCallback call on the view; FeedFragment implements it.
 */
package com.evlara.customize.store.feed;

public interface FeedViewCallback {
    // list feed callback

    void showLoading();
    void onItemsInserted(int start,int itemCount);
    void hideLoading();
}
