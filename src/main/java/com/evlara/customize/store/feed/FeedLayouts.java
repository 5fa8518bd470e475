/*
 * Builds one app row of the feed in code. createContainer wraps a 75dp RelativeLayout in a
 * FrameLayout. buildIconRow places a 45dp icon at the left, a 25dp arrow at the right and a
 * vertical text column between them, and buildTextColumn fills that column with the title, a star
 * rating and the size. Each view gets the ViewIds constant that AdHolder looks up, and the arrow
 * is the view that FeedAdapter makes clickable.
 */
package com.evlara.customize.store.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlara.customize.ad.util.AdDefaults;
import com.evlara.customize.ad.widget.RatingBar;
import com.evlara.customize.ad.widget.RatingBarBuilder;
import com.evlara.customize.base.common.util.BitmapUtils;
import com.evlara.customize.base.common.util.DensityUtil;
import com.evlara.customize.store.StoreIcons;
import com.evlara.customize.store.TextColors;
import com.evlara.customize.store.ViewIds;

public class FeedLayouts {
    private static void buildFrame(FrameLayout frame) {
        Context context = frame.getContext();
        RelativeLayout rl = new RelativeLayout(context);
        // The row height is fixed at 75dp, and the frame around it wraps to that height.
        rl.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(context, 75.0f)));
        // The row has 21dp of left padding and 31dp of right padding, which keep the icon and the
        // arrow off the edges.
        rl.setPadding(DensityUtil.dipToPx(context, 21.0f), 0, DensityUtil.dipToPx(context, 31.0f), 0);
        buildIconRow(rl);
        frame.addView(rl);
    }

    private static void buildIconRow(RelativeLayout rl) {
        Context context = rl.getContext();
        // icon
        ImageView imageView = new ImageView(context);
        // The id must be set before the column's RIGHT_OF rule reads it below.
        imageView.setId(ViewIds.ICON_VIEW_ID);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(context, 45.0f), DensityUtil.dipToPx(context, 45.0f));
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        imageView.setLayoutParams(lp2);
        rl.addView(imageView);

        // arrow
        ImageView arrowImageView = new ImageView(context);
        // This arrow carries ACTION_BUTTON_ID, so FeedAdapter attaches its click tag and listener
        // here.
        arrowImageView.setId(ViewIds.ACTION_BUTTON_ID);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(context, 25.0f), DensityUtil.dipToPx(context, 25.0f));
        lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp3.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowImageView.setLayoutParams(lp3);
        // The arrow bitmap is decoded again for each row built.
        Bitmap bitmap = BitmapUtils.decode(StoreIcons.arrowIcon());
        arrowImageView.setImageBitmap(bitmap);
        rl.addView(arrowImageView);

        // col
        LinearLayout ll2 = new LinearLayout(context);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchored on both sides, the column is limited to the space between the icon and the
        // arrow.
        lp4.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
        lp4.addRule(RelativeLayout.LEFT_OF, arrowImageView.getId());
        // The column sits 15dp after the icon and 12dp from the row's top, instead of being
        // centred vertically.
        lp4.setMargins(DensityUtil.dipToPx(context, 15.0f), DensityUtil.dipToPx(context, 12.0f), 0, 0);
        ll2.setOrientation(LinearLayout.VERTICAL);
        ll2.setLayoutParams(lp4);
        buildTextColumn(ll2);
        rl.addView(ll2);
    }

    private static void buildTextColumn(LinearLayout column) {
        Context context = column.getContext();
        // title
        TextView titleTextView = new TextView(context);
        titleTextView.setId(ViewIds.TITLE_VIEW_ID);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleTextView.setLayoutParams(llp);
        titleTextView.setTextColor(TextColors.DARK_TEXT_COLOR);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        // The title is kept to one line, so the column's height does not grow with the title.
        titleTextView.setSingleLine();
        column.addView(titleTextView);
        // rating
        Bitmap starBM = BitmapUtils.decode(AdDefaults.getStarFilledImage());
        Bitmap starEmptyBM = BitmapUtils.decode(AdDefaults.getStarEmptyImage());
        // Five stars out of a maximum of five, each 9dp with 3dp spacing; FeedAdapter passes in
        // the item's star rating cut to an int.
        RatingBar ratingBar = new RatingBarBuilder(context)
                .setStarCount(5)
                .setMaxRating(5)
                .setStarSize(DensityUtil.dipToPx(context, 9.0f))
                .setSpacing(DensityUtil.dipToPx(context, 3.0f))
                .setFilledBitmap(starBM)
                .setEmptyBitmap(starEmptyBM)
                .build();
        ratingBar.setId(ViewIds.RATING_VIEW_ID);
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The rating and the size each sit 7dp below the view above them.
        llp2.setMargins(0, DensityUtil.dipToPx(context, 7.0f), 0, 0);
        ratingBar.setLayoutParams(llp2);
        column.addView(ratingBar);
        // size
        TextView sizeTextView = new TextView(context);
        sizeTextView.setId(ViewIds.SIZE_VIEW_ID);
        LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp3.setMargins(0, DensityUtil.dipToPx(context, 7.0f), 0, 0);
        sizeTextView.setLayoutParams(llp3);
        // The size text uses the light grey, while the title uses the dark grey from TextColors.
        sizeTextView.setTextColor(TextColors.LIGHT_TEXT_COLOR);
        sizeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        column.addView(sizeTextView);
    }

    /**
     * Returns a full-width frame, as tall as its content, holding one 75dp app row. It is called
     * for each app-row holder created.
     */
    public static ViewGroup createContainer(Context parent) {
        FrameLayout frameLayout = new FrameLayout(parent);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        buildFrame(frameLayout);
        return frameLayout;
    }
}
