/*
 * Receives the Facebook native ad's load, error, click and impression callbacks for one
 * NativeAdLoader and forwards each to that loader's AdLoadCallback, passing the loader itself as
 * the source. On a successful load it creates the MediaView that the loader later binds, and hands
 * it to the callback together with the ad in a NativeAdHolder.
 */
package com.evlara.customize.mediation.facebook;

import android.content.Context;
import android.util.Log;

import com.evlara.customize.mediation.AdLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.ImpressionListener;
import com.facebook.ads.MediaView;

class NativeAdListener implements AdListener, ImpressionListener {
    final NativeAdLoader loader;
    private Context context;

    public NativeAdListener(NativeAdLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onAdClicked(Ad ad) {
        AdLog.log(NativeAdLoader.tag, "onAdClicked");
        loader.listener.onAdClicked(loader);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AdLog.log(NativeAdLoader.tag, "onAdLoaded");

        // Only the ad this loader created counts; a callback for any other ad is reported as an
        // error with the code mapErrorCode gives for null, which is 0.
        if (loader.nativeAd == null || loader.nativeAd != ad) {
            Log.w(NativeAdLoader.tag, AdLog.invalidAdMessage());
            loader.listener.onError(loader, loader.mapErrorCode(null));
            return;
        }

        // Drops any view registration left on the ad before a fresh MediaView is made for the
        // holder.
        loader.nativeAd.unregisterView();
        loader.mediaView = new MediaView(context);

        final NativeAdHolder adHolder = new NativeAdHolder(loader.mediaView, loader.nativeAd);

        loader.listener.onLoaded(loader, adHolder);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        AdLog.log(NativeAdLoader.tag, String.format("onAdFailedToLoad:%d,errorMsg: %s", error.getErrorCode(), error.getErrorMessage()));

        loader.listener.onError(loader, loader.mapErrorCode(error));
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        AdLog.log(NativeAdLoader.tag, "onAdOpened");
        loader.listener.onImpression(loader);
    }
}
