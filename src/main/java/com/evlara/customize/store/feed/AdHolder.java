/*
 * Holds one app row's views, looked up once by the ids FeedLayouts assigns, so FeedAdapter can
 * bind an AdItem without searching again.
 */
package com.evlara.customize.store.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlara.customize.ad.widget.RatingBar;
import com.evlara.customize.store.ViewIds;

class AdHolder extends RecyclerView.ViewHolder {
    ImageView iconView;
    ImageView actionButton;
    TextView titleView;
    TextView sizeView;
    RatingBar ratingView;

    public AdHolder(View itemView) {
        super(itemView);
        // The casts assume the item view came from FeedLayouts.createContainer; the rating view
        // must be the custom RatingBar built there.
        this.iconView = (ImageView) itemView.findViewById(ViewIds.ICON_VIEW_ID);
        this.actionButton = (ImageView) itemView.findViewById(ViewIds.ACTION_BUTTON_ID);
        this.titleView = (TextView) itemView.findViewById(ViewIds.TITLE_VIEW_ID);
        this.sizeView = (TextView) itemView.findViewById(ViewIds.SIZE_VIEW_ID);
        this.ratingView = (RatingBar) itemView.findViewById(ViewIds.RATING_VIEW_ID);
    }
}
