/*
 * Gives the view that shows a loaded native ad.
 */
package com.evlara.customize.mediation;

import android.view.View;

/**
 * A loaded native ad as an adapter hands it on.
 */
public interface AdResult {
    View getAdView();
}
