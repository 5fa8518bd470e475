/*
 * Events a mediated ad reports back, each naming the AdDisplay it comes from.
 */
package com.evlara.customize.mediation;

/**
 * Events of an AdDisplay. Error codes: 0 internal, 1 network, 2 no fill, 3 other.
 */
public interface AdLoadCallback {
    void onLoaded(AdDisplay display, AdResult result);

    void onError(AdDisplay display, int errorCode);

    void onImpression(AdDisplay display);

    void onClosed(AdDisplay display);

    /**
     * Empty by default, so only listeners that care about clicks override it.
     */
    default void onAdClicked(AdDisplay display) {
    }
}
