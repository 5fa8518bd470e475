/*
 * A horizontal LinearLayout whose star settings are package fields that RatingBarBuilder fills.
 * Each call to setRate throws away every star view and rebuilds the row from those fields.
 */
package com.evlara.customize.ad.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of star images: the first ones filled, as many as the rate, the rest empty.
 * RatingBarBuilder sets it up.
 */
public class RatingBar extends LinearLayout {
    int starCount;
    int maxRating;
    int starSize;
    int spacing;
    Bitmap filledBitmap;
    Bitmap emptyBitmap;

    public RatingBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setRate(int rate) {
        removeAllViews();
        // A rate above maxRating is capped, and a rate of 0 or less fills no star. With 5 stars
        // and a maximum of 5, setRate(3) gives three filled stars, then two empty ones. When
        // starCount is below maxRating, only starCount stars are drawn.
        int filled = Math.min(rate, maxRating);
        for (int i = 0; i < starCount; i++) {
            ImageView star = new ImageView(getContext());
            LayoutParams params = new LayoutParams(starSize, starSize);
            // Only stars after the first get a left margin, so the spacing goes between stars and
            // not before the row.
            params.setMargins(i == 0 ? 0 : spacing, 0, 0, 0);
            star.setLayoutParams(params);
            star.setImageBitmap(i < filled ? filledBitmap : emptyBitmap);
            addView(star);
        }
    }
}
