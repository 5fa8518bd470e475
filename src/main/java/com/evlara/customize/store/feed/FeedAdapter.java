/*
 * Shows the store feed, mixing app rows from items with ad slots backed by the FeedItems in
 * extras; FeedPresenter owns and fills both lists. When StoreIcons.AD_ENABLED is set, every ninth
 * position and the last position are slots, and toDataIndex and toExtraIndex map a list position
 * back into the two lists. Slots load their ad when bound, through their StoreController, and both
 * kinds of row send clicks to onClick through a position tag.
 */
package com.evlara.customize.store.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evlara.customize.ad.AdItem;
import com.evlara.customize.ad.AdReporter;
import com.evlara.customize.ad.util.ImageLoadTask;
import com.evlara.customize.base.common.util.BitmapUtils;
import com.evlara.customize.store.StoreIcons;
import com.evlara.customize.store.ViewIds;

import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private List items;
    private List extras;

    public FeedAdapter(Context context, List items, List extras) {
        this.context = context;
        this.items = items;
        this.extras = extras;
    }

    @Override
    public int getItemCount() {
        // An empty items list shows nothing, even when extras has entries. Example: two pages of 8
        // with ads give 16 + 2 = 18 positions.
        return items.size() == 0 ? 0 : StoreIcons.AD_ENABLED ? items.size() + extras.size() : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (!StoreIcons.AD_ENABLED) {
            return 1;
        }
        // Positions 8, 17, 26 and so on, plus the last position, are slots. After one page of 8,
        // position 8 is both; after a short page, the last position is a slot even when it falls
        // off the 9-step.
        if (position == getItemCount() - 1 || (position + 1) % 9 == 0) {
            return 2;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 builds an app row. Any other type gets a full-width wrapper, as tall as its
        // content, whose inner layout LayoutHolder finds by CONTENT_CONTAINER_ID.
        if (viewType == 1) {
            ViewGroup group = FeedLayouts.createContainer(parent.getContext());
            return new AdHolder(group);
        } else {
            RelativeLayout container = new RelativeLayout(context);
            container.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.setId(ViewIds.CONTENT_CONTAINER_ID);
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(relativeLayout);
            return new LayoutHolder(container);
        }
    }

    private int toDataIndex(int position) {
        // Subtracts the slots that come before this position, so position 16 becomes 16 - 1 = 15,
        // the last item of two pages. It is only meaningful for app-row positions.
        return position - position / 9;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        int pos;
        if (holder instanceof AdHolder) {
            // standard
            AdHolder ad = (AdHolder) holder;
            if (StoreIcons.AD_ENABLED) {
                pos = toDataIndex(i);
            } else {
                pos = i;
            }
            if (pos < 0 || pos >= items.size()) {
                return;
            }
            AdItem item = (AdItem) items.get(pos);
              // icon
            Bitmap placeholder = BitmapUtils.decode(StoreIcons.defaultItemIcon());
            ImageLoadTask task = new ImageLoadTask(ad.iconView, item.getIcon().getUrl(), placeholder);
            task.execute();
              // title
            ad.titleView.setText(item.getTitle());
            ad.sizeView.setText(item.getSize());
              // rating
            ad.ratingView.setRate((int) item.getStarRating());

              // action button
            ad.actionButton.setTag(-1, i);
            ad.actionButton.setOnClickListener(this);
        } else if (holder instanceof LayoutHolder) {
              // native
            pos = toExtraIndex(i);
            if (pos < 0 || pos >= extras.size()) {
                return;
            }
            FeedItem extra = (FeedItem) extras.get(pos);
            if (extra.getAdItem() != null) {
                  // ad already loaded
                bindNativeItem(((LayoutHolder) holder).container, extra, i);
            } else {
                // Each bind of a slot still waiting for its ad replaces the controller's callback,
                // and the forwarder reads that callback when the event fires, so only the most
                // recent holder and position get the result.
                extra.getController().setCallback(new ItemLoadCallback(this, extra, holder, i));
                extra.getController().load(context);
            }
        }
    }

    private int toExtraIndex(int position) {
        // The last position always maps to the newest extra; others use position / 9, so 8 maps to
        // 0 and 17 to 1.
        if (StoreIcons.AD_ENABLED && position == getItemCount() - 1) {
            return extras.size() - 1;
        }
        return position / 9;
    }

    final void bindNativeItem(RelativeLayout container, FeedItem item, int position) {
        container.removeAllViews();
        StoreLayouts.attachAd(container, item.getAdItem());
        item.getController().pause();
        item.getController().bindView(container.findViewById(ViewIds.AD_CONTENT_ID));
        // Relies on StoreLayouts.attachAd having added views with AD_CONTENT_ID and
        // AD_CLOSE_BUTTON_ID; the close button gets the same position tag as app rows.
        container.findViewById(ViewIds.AD_CLOSE_BUTTON_ID).setTag(-1, position);
        container.findViewById(ViewIds.AD_CLOSE_BUTTON_ID).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(-1);
        if (tag == null || !(tag instanceof Integer)) {
            return;
        }
        int position = (int) tag;
        // The view type is recomputed from the stored position, so that position must still hold
        // the kind of row that was bound there.
        switch (getItemViewType(position)) {
            case 1:
                int pos = StoreIcons.AD_ENABLED ? toDataIndex(position) : position;
                AdItem adItem = (AdItem) items.get(pos);
                AdReporter.getInstance(context).reportClick(adItem, adItem.getReportId(), adItem.getReportKey());
                break;
            case 2:
                int extraIndex = toExtraIndex(position);
                // Closing swaps in an empty FeedItem, so the rebind from notifyItemChanged starts
                // a fresh load for that slot; a close at position 8 replaces extras entry 0.
                extras.remove(extraIndex);
                extras.add(extraIndex, new FeedItem());
                notifyItemChanged(position);
                break;
            default:
                break;
        }
    }
}
