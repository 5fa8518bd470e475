/*
 * The paging contract FeedFragment calls, implemented by FeedPresenter over its two lists.
 */
package com.evlara.customize.store.feed;

import java.util.List;

public interface FeedDataSource {
    List getItems();
    List getExtraItems();
    void loadNextPage();
    void clear();
}
