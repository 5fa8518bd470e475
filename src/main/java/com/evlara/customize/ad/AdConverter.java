/*
 * Builds an AdItem that carries only the result's ad view. Every store field stays unset, so its
 * getters return null or zero.
 */
package com.evlara.customize.ad;

import com.evlara.customize.mediation.AdResult;

/**
 * Turns a mediation result into the AdItem that callbacks receive.
 */
public class AdConverter {

    public static AdItem convert(AdResult result) {
        AdItem item = new AdItem();
        item.adView = result.getAdView();
        return item;
    }
}
