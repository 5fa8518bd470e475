/*
 * Backs the horizontal item list on the store page. Each row is an 80x100dp card, centered in a
 * full-height wrapper, that holds a 45dp icon above a one-line title. The adapter keeps the list
 * it was given rather than a copy, so the owner can change its contents in place and then call
 * notifyDataSetChanged. Binding starts an icon load with a default bitmap and stores the row's
 * position on the view; onClick reads that position back to report a click for the item.
 */
package com.evlara.customize.store.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlara.customize.ad.AdItem;
import com.evlara.customize.ad.AdReporter;
import com.evlara.customize.ad.util.ImageLoadTask;
import com.evlara.customize.base.common.util.BitmapUtils;
import com.evlara.customize.base.common.util.DensityUtil;
import com.evlara.customize.store.StoreIcons;
import com.evlara.customize.store.TextColors;
import com.evlara.customize.store.ViewIds;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter
  implements View.OnClickListener
{
  /**
   * Every entry is cast to AdItem on each read, so any other type fails with ClassCastException at
   * bind or click time.
   */
  private List items;
  private Context context;

  public ItemAdapter(Context context, List items)
  {
    this.context = context;
    this.items = items;
  }

  /**
   * ItemHolder finds these views by the ids set here, so they must stay ICON_VIEW_ID and
   * TITLE_VIEW_ID.
   */
  private void addItemViews(ViewGroup viewGroup)
  {
    ImageView icon = new ImageView(this.context);
    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtil.dipToPx(this.context, 45.0F), DensityUtil.dipToPx(this.context, 45.0F));
    icon.setId(ViewIds.ICON_VIEW_ID);
    iconParams.setMargins(0, DensityUtil.dipToPx(this.context, 15.0F), 0, 0);
    icon.setLayoutParams(iconParams);
    viewGroup.addView(icon);

    TextView title = new TextView(this.context);
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
    titleParams.setMargins(0, DensityUtil.dipToPx(this.context, 8.0F), 0, 0);
    title.setId(ViewIds.TITLE_VIEW_ID);
    title.setLayoutParams(titleParams);
    title.setEllipsize(TextUtils.TruncateAt.END);
    title.setPadding(DensityUtil.dipToPx(this.context, 3.0F), 0, DensityUtil.dipToPx(this.context, 3.0F), 0);
    title.setSingleLine();
    title.setTextColor(TextColors.DARK_TEXT_COLOR);
    viewGroup.addView(title);
  }

  public ItemHolder createHolder(ViewGroup parent, int viewType)
  {
    RelativeLayout parentLayout = new RelativeLayout(this.context);
    // Wraps width and matches height, so each row is as tall as the list and the fixed-size card
    // is centered in it.
    parentLayout.setLayoutParams(new RelativeLayout.LayoutParams(-2, -1));

    LinearLayout itemLayout = new LinearLayout(this.context);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(this.context, 80.0F), DensityUtil.dipToPx(this.context, 100.0F));
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    itemLayout.setLayoutParams(params);
    itemLayout.setOrientation(LinearLayout.VERTICAL);
    addItemViews(itemLayout);
    parentLayout.addView(itemLayout);
    return new ItemHolder(parentLayout);
  }

  public void bindHolder(ItemHolder holder, int position)
  {
    AdItem item = (AdItem)this.items.get(position);
    // A null entry is skipped, which leaves the holder showing whatever it showed before.
    if (item != null)
    {
      holder.title.setText(item.getTitle());
      Bitmap drawable = BitmapUtils.decode(StoreIcons.defaultItemIcon());
      // Each bind starts a new ImageLoadTask for this row's icon URL, so getIcon() must not return
      // null.
      new ImageLoadTask(holder.icon, item.getIcon().getUrl(), drawable).execute();
      // The tag holds the position at bind time, and onClick uses it to index items. It stays
      // correct only while the list is unchanged, or after a change has caused a rebind.
      holder.itemView.setTag(-1, position);
      holder.itemView.setOnClickListener(this);
    }
  }

  @Override
  public int getItemCount()
  {
    return this.items.size();
  }

  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    bindHolder((ItemHolder)holder, position);
  }

  @Override
  public void onClick(View view)
  {
    // Views without an Integer tag are ignored. For a valid tag, the item is reported together
    // with its own report id and key.
    Object tag = view.getTag(-1);
    if (tag != null) {
      if ((tag instanceof Integer))
      {
        int position = (Integer) tag;
        AdItem item = (AdItem)this.items.get(position);
        AdReporter.getInstance(this.context).reportClick(item, item.getReportId(), item.getReportKey());
      }
    }

  }

  /**
   * viewType is passed along, but every row uses the same layout.
   */
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
    return createHolder(parent, type);
  }
}
