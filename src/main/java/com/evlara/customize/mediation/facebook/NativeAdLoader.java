/*
 * Loads one Facebook native ad per loadAd call and exposes it to the mediation layer. loadAd
 * stores the callback, creates the NativeAd with the id from the server bundle and attaches a
 * NativeAdListener, which later fills mediaView and reports results through the stored callback.
 * The package-private fields are shared with that listener. After a successful load the caller can
 * register views, set a touch listener and call bindNativeAd; destroy releases the SDK objects.
 */
package com.evlara.customize.mediation.facebook;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.evlara.customize.mediation.AdDisplay;
import com.evlara.customize.mediation.AdLoadCallback;
import com.evlara.customize.mediation.AdLoader;
import com.evlara.customize.mediation.AdLog;
import com.evlara.customize.mediation.AdOptions;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

public final class NativeAdLoader implements AdLoader, AdDisplay {
    static final String tag;
    private static final String adIdKey;

    static {
        tag = AdLog.tag();
        adIdKey = AdLog.adIdKey();
    }

    MediaView mediaView;
    AdLoadCallback listener;
    private AdView banner;
    private InterstitialAd interstitial;
    NativeAd nativeAd;


    // Maps Facebook error codes to the mediation error codes.
    int mapErrorCode(final AdError fbError) {
        // Worked values: 2000 or 2001 give 0, 1000 gives 2, 1002 gives 1, any other code gives 3,
        // and a null error gives 0.
        if (fbError != null) {
            final int code = fbError.getErrorCode();

            if (code == 2001 || code == 2000) {
                return 0;
            } else if (code == 1000) {
                return 2;
            } else if (code == 1002) {
                return 1;
            } else {
                return 3;
            }
        } else {
            return 0;
        }
    }

    @Override
    public void destroy() {
        if (banner != null) {
            banner.destroy();
        }

        if (interstitial != null) {
            interstitial.destroy();
        }

        if (nativeAd != null) {
            nativeAd.destroy();
        }

        if (mediaView != null) {
            mediaView = null;
        }
    }

    @Override
    public void loadAd(Context context, final AdLoadCallback callback,
                       Bundle serverParameters, AdOptions mediationAdOptions, Bundle targeting) {
        // Returns without calling the callback, so a null context or server bundle produces no
        // load result at all.
        if (context == null || serverParameters == null) {
            return;
        }

        try {
            // Must be set before loading starts, because NativeAdListener reports through
            // loader.listener.
            listener = callback;
            final String adId = serverParameters.getString(adIdKey);

            // A bundle without the ad id key is reported as error 0, and no NativeAd is created.
            if (adId == null) {
                Log.w(tag, AdLog.missingAdIdMessage());
                listener.onError(this, 0);
                return;
            }

            // The listener accepts only callbacks for the ad held in this field, so it must be set
            // before loading starts.
            nativeAd = new NativeAd(context, adId);
            NativeAdListener nativeAdListener = new NativeAdListener(this, context);
            nativeAd.setAdListener(nativeAdListener);
            nativeAd.setImpressionListener(nativeAdListener);
            nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
        } catch (Exception error) {

        }
    }

    @Override
    public void setTouchListener(View.OnTouchListener onTouchListener) {
        if (nativeAd != null) {
            nativeAd.setOnTouchListener(onTouchListener);
        }
    }

    @Override
    public void registerView(View item) {
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(item);
        }
    }

    @Override
    public void show() {
        if (interstitial != null && interstitial.isAdLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public void bindNativeAd() {
        // mediaView exists only after NativeAdListener.onAdLoaded has run, so calling this earlier
        // only logs a warning.
        if (mediaView != null && nativeAd != null) {
            mediaView.setNativeAd(nativeAd);
        } else {
            Log.w(tag, AdLog.mediaViewMissingMessage());
        }
    }
}
