/*
 * Keeps the row card's icon and title views, found once by the ids ItemAdapter assigns, so binding
 * needs no view lookups.
 */
package com.evlara.customize.store.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlara.customize.store.ViewIds;

class ItemHolder extends RecyclerView.ViewHolder
{
    ImageView icon;
    TextView title;

    public ItemHolder(View view)
    {
        super(view);
        this.icon = ((ImageView) view.findViewById(ViewIds.ICON_VIEW_ID));
        this.title = ((TextView) view.findViewById(ViewIds.TITLE_VIEW_ID));
    }
}
