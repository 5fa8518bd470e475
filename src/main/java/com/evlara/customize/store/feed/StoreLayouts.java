/*
 * Builds the ad card for a store page. attachAd moves the item's ad view into the given
 * RelativeLayout at full width and 150dp height, places a row of two buttons below it, and adds a
 * small "AD" label on top. buildButtons creates two rounded 130x30dp buttons, one at the row's
 * left edge and one at its right, and each hands off to a label builder that adds a 12dp icon and
 * white 15sp text. The ids set here (AD_VIEW, AD_BUTTONS, AD_CONTENT_ID, AD_CLOSE_BUTTON_ID) are
 * what the BELOW rule and later lookups by id depend on.
 */
package com.evlara.customize.store.feed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlara.customize.ad.AdItem;
import com.evlara.customize.base.common.util.BitmapUtils;
import com.evlara.customize.base.common.util.DensityUtil;
import com.evlara.customize.store.StoreIcons;
import com.evlara.customize.store.ViewIds;

public class StoreLayouts
{
  /**
   * The first button has no alignment rule, so it sits at the row's left edge. The second gets
   * rule 11 (ALIGN_PARENT_RIGHT), so both share the same top and only the row's width separates
   * them.
   */
  private static void buildButtons(RelativeLayout layout)
  {
    Context context = layout.getContext();

    LinearLayout tryitoutButton = new LinearLayout(context);
    tryitoutButton.setId(ViewIds.AD_CONTENT_ID);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(context, 130.0F), DensityUtil.dipToPx(context, 30.0F));
    tryitoutButton.setLayoutParams(params);
    GradientDrawable background = new GradientDrawable();
    background.setColor(Color.parseColor("#ff99cc00"));
    background.setCornerRadius(DensityUtil.dipToPx(context, 5.0F));
    // setBackground exists only from API 16, so older releases fall back to setBackgroundDrawable
    // with the same drawable.
    if (Build.VERSION.SDK_INT >= 16) {
        tryitoutButton.setBackground(background);
    } else {
        tryitoutButton.setBackgroundDrawable(background);
    }
    // Gravity 16 centers the icon and label vertically, and orientation 0 lays them out side by
    // side. The 22dp left padding is the only horizontal offset, so the content starts near the
    // left rather than being centered across the 130dp width.
    tryitoutButton.setGravity(16);
    tryitoutButton.setOrientation(0);
    tryitoutButton.setPadding(DensityUtil.dipToPx(context, 22.0F), 0, 0, 0);
    buildTryItOutLabel(tryitoutButton);
    layout.addView(tryitoutButton);

    LinearLayout refreshButton = new LinearLayout(context);
    // StoreFragment.onClick routes clicks on a view with this id to initStoreAd, so this Refresh
    // button restarts the store ad.
    refreshButton.setId(ViewIds.AD_CLOSE_BUTTON_ID);
    params = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(context, 130.0F), DensityUtil.dipToPx(context, 30.0F));
    params.addRule(11);
    refreshButton.setLayoutParams(params);
    background = new GradientDrawable();
    background.setColor(Color.parseColor("#ff0099cc"));
    background.setCornerRadius(DensityUtil.dipToPx(context, 5.0F));
    if (Build.VERSION.SDK_INT >= 16) {
        refreshButton.setBackground(background);
    } else  {
        refreshButton.setBackgroundDrawable(background);
    }
    refreshButton.setOrientation(0);
    refreshButton.setGravity(16);
    refreshButton.setPadding(DensityUtil.dipToPx(context, 25.0F), 0, 0, 0);
    buildRefreshLabel(refreshButton);
    layout.addView(refreshButton);
  }

  /**
   * Adds a 12dp icon decoded from StoreIcons and a white "Refresh" label with 7dp left padding.
   * Unit 2 in setTextSize means scaled pixels, and -2 is WRAP_CONTENT.
   */
  private static void buildRefreshLabel(LinearLayout layout)
  {
    Context context = layout.getContext();

    ImageView icon = new ImageView(context);
    icon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(context, 12.0F), DensityUtil.dipToPx(context, 12.0F)));
    icon.setImageBitmap(BitmapUtils.decode(StoreIcons.refreshIcon()));
    layout.addView(icon);

    TextView textView = new TextView(context);
    textView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
    textView.setGravity(17);
    textView.setText("Refresh");
    textView.setTextColor(-1);
    textView.setTextSize(2, 15F);
    textView.setPadding(DensityUtil.dipToPx(context, 7.0F), 0, 0, 0);
    layout.addView(textView);
  }

  private static void buildTryItOutLabel(LinearLayout layout)
  {
    Context context = layout.getContext();

    ImageView icon = new ImageView(context);
    icon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(context, 12.0F), DensityUtil.dipToPx(context, 12.0F)));
    icon.setImageBitmap(BitmapUtils.decode(StoreIcons.tryItOutIcon()));
    layout.addView(icon);

    TextView label = new TextView(context);
    label.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
    label.setText("Try it out");
    label.setTextColor(-1);
    label.setGravity(17);
    label.setTextSize(2, 15F);
    label.setPadding(DensityUtil.dipToPx(context, 7.0F), 0, 0, 0);
    layout.addView(label);
  }

  /**
   * The item's ad view is detached from wherever it was and added here. Views are added in the
   * order ad, buttons, label, so the label is drawn last and, having no rules, sits over the ad's
   * top-left corner.
   */
  public static void attachAd(RelativeLayout layout, AdItem item)
  {
    Context context = layout.getContext();

    View adView = item.getAdView();
    // The ad view may still be attached to a previous container
    ViewGroup parent = (ViewGroup) adView.getParent();
    // A view that still has a parent cannot be added to another one. This empties the whole old
    // parent, not just the ad view.
    if (parent != null) {
        parent.removeAllViews();
    }
    // The id must be set before the button row's params are built, since the BELOW rule reads
    // adView.getId().
    adView.setId(ViewIds.AD_VIEW);

    int adHeight = DensityUtil.dipToPx(context, 150.0F);
    RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(-1, adHeight);
    // Rule 14 centers the ad horizontally; -1 is MATCH_PARENT.
    adLayoutParams.addRule(14);
    adView.setLayoutParams(adLayoutParams);
    layout.addView(adView);

    RelativeLayout buttons = new RelativeLayout(context);
    buttons.setId(ViewIds.AD_BUTTONS);

    // Full width and wrap height, placed below the ad (rule 3) with 14dp margins on every side.
    RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(-1, -2);
    btnLp.addRule(3, adView.getId());
    btnLp.setMargins(DensityUtil.dipToPx(context, 14.0F),DensityUtil.dipToPx(context, 14.0F),
                     DensityUtil.dipToPx(context, 14.0F),DensityUtil.dipToPx(context, 14.0F));
    buttons.setLayoutParams(btnLp);

    buildButtons(buttons);
    layout.addView(buttons);

    TextView adLabel = new TextView(context);
    adLabel.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
    adLabel.setPadding(DensityUtil.dipToPx(context, 10.0F), DensityUtil.dipToPx(context, 2.0F),
                       DensityUtil.dipToPx(context, 10.0F), DensityUtil.dipToPx(context, 2.0F));
    adLabel.setTextSize(2, 14F);
    adLabel.setTextColor(-1);
    // -65536 is 0xFFFF0000, a red background behind white 14sp text.
    adLabel.setBackgroundColor(-65536);
    adLabel.setText("AD");
    layout.addView(adLabel);
  }
}
