/*
 * Needs FeedFragment's loading flag and presenter, and a LinearLayoutManager on the list, or the
 * cast below fails.
 */
package com.evlara.customize.store.feed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page once the last row is in view and no page is loading.
 */
class FeedScrollListener extends RecyclerView.OnScrollListener {
    final FeedFragment fragment;

    FeedScrollListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = recyclerView.getAdapter().getItemCount();
        // count > 0 matters: an empty list reports -1 as its last visible position, which equals
        // count - 1 and would request a page. The loading flag stops repeats, since onScrolled
        // fires on every scroll step while the last row stays in view.
        if (!fragment.loading && count > 0 && manager.findLastVisibleItemPosition() == count - 1) {
            fragment.presenter.loadNextPage();
        }
    }
}
