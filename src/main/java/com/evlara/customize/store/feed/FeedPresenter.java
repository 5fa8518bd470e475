/*
 * Pages the feed for one category through StoreDataLoader, eight items at a time, and owns the
 * items and extras lists that FeedAdapter reads. FeedLoadCallback writes its results into these
 * fields and calls the view directly.
 */
package com.evlara.customize.store.feed;

import android.content.Context;

import com.evlara.customize.store.StoreDataLoader;

import java.util.ArrayList;
import java.util.List;

public class FeedPresenter implements FeedDataSource {

    private Context context;
    FeedViewCallback view = null;
    List items;
    List extras;
    private int category;
    /**
     * Starts true so the first request goes out; FeedLoadCallback sets it after each page.
     */
    boolean hasMore;
    private StoreDataLoader loader;
    private int page;

    public FeedPresenter(Context context, FeedViewCallback view, int category) {
        this.context = context;
        this.view = view;
        this.category = category;
        this.loader = new StoreDataLoader(context, new FeedLoadCallback(this));
        this.items = new ArrayList();
        this.extras = new ArrayList();
        // loadNextPage pre-increments this, so the first request asks for page 1.
        this.page = 0;
        this.hasMore = true;
    }

    @Override
    public List getItems() {
        return items;
    }

    @Override
    public List getExtraItems() {
        return extras;
    }

    @Override
    public void loadNextPage() {
        if (hasMore) {
            // The page size 8 must match the full-page check in FeedLoadCallback.
            loader.load(category, 8, ++page);
            view.showLoading();
        }
    }

    @Override
    public void clear() {
        if (items != null) {
            items.clear();
        }
        if (extras != null) {
            // Each slot's controller is destroyed before the list is emptied.
            for (Object item : extras) {
                ((FeedItem) item).getController().destroy();
            }
            extras.clear();
        }
    }
}
