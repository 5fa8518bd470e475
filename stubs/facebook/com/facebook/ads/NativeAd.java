/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the
 * members this SDK calls, answering as the real one does. See README, "Stand-ins".
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Loads at once and answers later on the main thread; a registered view's click reaches the
 * listener, and its first showing logs the impression.
 */
public class NativeAd implements Ad {
    public enum MediaCacheFlag {
        ALL
    }

    private final String placementId;
    private AdListener adListener;
    private ImpressionListener impressionListener;
    private View.OnTouchListener touchListener;
    private View registeredView;
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void setImpressionListener(ImpressionListener listener) {
        this.impressionListener = listener;
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * Makes no network request, and the flag is ignored: any non-empty placement id loads.
     */
    public void loadAd(MediaCacheFlag flag) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || adListener == null) {
                return;
            }
            if (placementId.isEmpty()) {
                adListener.onError(this, new AdError(1001, "No fill"));
            } else {
                adListener.onAdLoaded(this);
            }
        });
    }

    public void registerViewForInteraction(View view) {
        unregisterView();
        registeredView = view;
        view.setOnClickListener(v -> {
            if (adListener != null) {
                adListener.onAdClicked(this);
            }
        });
        view.setOnTouchListener(touchListener);
        // Logs the impression as soon as the posted task runs, not when the view is actually seen
        // on screen as in the SDK.
        view.post(() -> {
            if (!destroyed && registeredView == view && impressionListener != null) {
                impressionListener.onLoggingImpression(this);
            }
        });
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView.setOnTouchListener(null);
            registeredView = null;
        }
    }

    public void destroy() {
        unregisterView();
        destroyed = true;
    }
}
