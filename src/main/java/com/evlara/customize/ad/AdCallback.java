/*
 * An abstract base with empty default bodies for the load, show and click events, so subclasses
 * override only what they use. onListLoaded receives a raw ArrayList, and callers cast its items,
 * as InterstitialActivity does with AdItem.
 */
package com.evlara.customize.ad;

import com.evlara.customize.AdError;

import java.util.ArrayList;

/**
 * Results of an ad or store load, and the interstitial's events. Only error and close must be
 * handled.
 */
public abstract class AdCallback {

    public void onLoaded(AdItem item) {
    }

    public void onListLoaded(ArrayList list) {
    }

    public abstract void onError(AdError error);

    public abstract void onClosed();

    public void onAdShown() {
    }

    public void onAdClicked() {
    }
}
