/*
 * A Runnable that, when run, sizes a view to a 30 dp square in pixels, changing only the width and
 * height of its current layout params.
 */
package com.evlara.customize.interstitial;

import android.view.View;
import android.view.ViewGroup;

import com.evlara.customize.base.common.util.DensityUtil;

/**
 * Gives the page's zero-sized close button its visible size once the delay has passed.
 */
class CloseDelayTask implements Runnable {
    private final View closeView;

    CloseDelayTask(InterstitialPage page, View closeView) {
        this.closeView = closeView;
    }

    @Override
    public void run() {
        int size = DensityUtil.dipToPx(closeView.getContext(), 30.0F);
        ViewGroup.LayoutParams params = closeView.getLayoutParams();
        params.width = size;
        params.height = size;
        // Setting the params back is what makes the view lay out again at its new size.
        closeView.setLayoutParams(params);
    }
}
