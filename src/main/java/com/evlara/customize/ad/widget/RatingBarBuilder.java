package com.evlara.customize.ad.widget;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A fluent builder that writes each setting straight into one RatingBar made in the constructor.
 * The defaults are 5 stars and a maximum rating of 5, while size and spacing stay 0 and the
 * bitmaps stay null until they are set. build draws the stars empty and returns that same bar.
 * Setters called after build still change the bar's fields, but nothing is redrawn until the next
 * setRate.
 */
public class RatingBarBuilder {
    private final RatingBar bar;

    public RatingBarBuilder(Context context) {
        bar = new RatingBar(context);
        bar.starCount = 5;
        bar.maxRating = 5;
    }

    public RatingBarBuilder setStarCount(int count) {
        bar.starCount = count;
        return this;
    }

    public RatingBarBuilder setMaxRating(int max) {
        bar.maxRating = max;
        return this;
    }

    public RatingBarBuilder setStarSize(int size) {
        bar.starSize = size;
        return this;
    }

    public RatingBarBuilder setSpacing(int spacing) {
        bar.spacing = spacing;
        return this;
    }

    public RatingBarBuilder setFilledBitmap(Bitmap bitmap) {
        bar.filledBitmap = bitmap;
        return this;
    }

    public RatingBarBuilder setEmptyBitmap(Bitmap bitmap) {
        bar.emptyBitmap = bitmap;
        return this;
    }

    /**
     * The bar starts with every star empty.
     */
    public RatingBar build() {
        bar.setRate(0);
        return bar;
    }
}
