/*
 * Declares no methods; it is a bare type in the feed package.
 */
package com.evlara.customize.store.feed;

public interface FeedBase {
}
