package com.evlara.customize.store.feed;

import android.support.v7.widget.RecyclerView;

import com.evlara.customize.AdError;
import com.evlara.customize.ad.AdCallback;
import com.evlara.customize.ad.AdItem;

/**
 * Load callback for one slot. It stores the loaded ad on its FeedItem so later binds skip loading,
 * then binds it into the holder captured when the load was requested, while that holder still shows
 * the same position. Errors and closes are ignored.
 */
class ItemLoadCallback extends AdCallback {

    final FeedAdapter adapter;
    final FeedItem item;
    final RecyclerView.ViewHolder holder;
    final int position;

    ItemLoadCallback(FeedAdapter adapter, FeedItem item, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onLoaded(AdItem ad) {
        item.setAdItem(ad);
        if (holder.getAdapterPosition() == position) {
            adapter.bindNativeItem(((LayoutHolder) holder).container, item, position);
        }
    }

    @Override
    public void onError(AdError error) {
    }

    @Override
    public void onClosed() {
    }
}
