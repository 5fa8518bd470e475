/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the
 * members this SDK calls, answering as the real one does. See README, "Stand-ins".
 */
package com.facebook.ads;

/**
 * Lacks the SDK's onLoggingImpression callback.
 */
public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
