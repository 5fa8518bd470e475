package com.evlara.customize.mediation.facebook;

import android.content.Context;
import android.util.Log;

import com.evlara.customize.mediation.AdLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.ImpressionListener;
import com.facebook.ads.MediaView;

/**
 * One instance handles both the load callbacks and the impression callback for a single loader.
 */
class NativeAdListener implements AdListener, ImpressionListener {
    final NativeAdLoader outer;
    private Context context;

    public NativeAdListener(NativeAdLoader nativeAdLoader, Context context) {
        outer = nativeAdLoader;
        this.context = context;
    }

    @Override
    public void onAdClicked(Ad arg0) {
        AdLog.log(NativeAdLoader.tag, "onAdClicked");
        outer.listener.onAdClicked(outer);
    }

    @Override
    public void onAdLoaded(Ad arg0) {
        AdLog.log(NativeAdLoader.tag, "onAdLoaded");

        // A callback for an ad other than the loader's current one is reported as a failure with
        // code 0, from mapErrorCode(null).
        if (outer.nativeAd == null || outer.nativeAd != arg0) {
            Log.w(NativeAdLoader.tag, AdLog.invalidAdMessage());
            outer.listener.onError(outer, outer.mapErrorCode(null));
            return;
        }

        // Any earlier view registration is cleared, and a new MediaView is made for each loaded ad
        // before the ad is handed to the caller.
        outer.nativeAd.unregisterView();
        outer.mediaView = new MediaView(context);

        final NativeAdHolder classNativeAdWrapper = new NativeAdHolder(outer.mediaView, outer.nativeAd);

        outer.listener.onLoaded(outer, classNativeAdWrapper);
    }

    @Override
    public void onError(Ad arg0, AdError arg1) {
        AdLog.log(NativeAdLoader.tag, String.format("onAdFailedToLoad:%d,errorMsg: %s", arg1.getErrorCode(), arg1.getErrorMessage()));

        outer.listener.onError(outer, outer.mapErrorCode(arg1));
    }

    @Override
    public void onLoggingImpression(Ad arg0) {
        // The impression is logged as "onAdOpened" but forwarded as onAdImpression.
        AdLog.log(NativeAdLoader.tag, "onAdOpened");
        outer.listener.onImpression(outer);
    }
}
