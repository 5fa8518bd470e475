/*
 * Holds the inner RelativeLayout that FeedAdapter builds for an ad slot, found by
 * CONTENT_CONTAINER_ID, which is where bindNativeItem attaches the ad.
 */
package com.evlara.customize.store.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.evlara.customize.store.ViewIds;

class LayoutHolder extends RecyclerView.ViewHolder {
    RelativeLayout container;

    public LayoutHolder(View itemView) {
        super(itemView);
        this.container = (RelativeLayout) itemView.findViewById(ViewIds.CONTENT_CONTAINER_ID);
    }
}
