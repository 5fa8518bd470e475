/*
 * Couples a loaded native ad from the com.facebook.ads library with the MediaView that renders it;
 * getAdView hands out that MediaView, while the ad object itself stays reachable only inside this
 * package.
 */
package com.evlara.customize.mediation.facebook;

import android.view.View;

import com.evlara.customize.mediation.AdResult;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

/**
 * A loaded Facebook native ad with the media view that shows it.
 */
class NativeAdHolder implements AdResult {
    final MediaView mediaView;
    final NativeAd nativeAd;

    NativeAdHolder(MediaView mediaView, NativeAd nativeAd) {
        this.mediaView = mediaView;
        this.nativeAd = nativeAd;
    }

    @Override
    public View getAdView() {
        return mediaView;
    }
}
