/*
 * Calls an activity makes on its full-screen ad page: progress, back, close, build and show.
 */
package com.evlara.customize.interstitial;

/**
 * A full-screen ad page that its activity builds, shows and closes.
 */
public interface InterstitialView {
    void onProgress(int progress);

    boolean onBackPressed();

    boolean onClose();

    void buildView();

    void showView();
}
