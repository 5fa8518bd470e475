/*
 * A center-cropped ImageView whose onMeasure ignores the height spec and the drawable. It takes
 * the width from its spec and makes the height width times fraction, so a width of 360 with
 * fraction 0.5 measures 360 by 180. The fraction starts at 0, so the height is 0 until setFraction
 * is called.
 */
package com.evlara.customize.core.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image whose height is its width times the fraction.
 */
public class FractionView extends ImageView {
    private float fraction;

    public FractionView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (width * fraction));
    }
}
