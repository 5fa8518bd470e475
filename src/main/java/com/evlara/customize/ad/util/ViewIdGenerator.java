package com.evlara.customize.ad.util;

import android.view.View;

/**
 * Delegates to View.generateViewId, which avoids the ids the resource tools assign.
 */
public final class ViewIdGenerator {

    /**
     * A view id that no other view of the app uses.
     */
    public static int next() {
        return View.generateViewId();
    }
}
