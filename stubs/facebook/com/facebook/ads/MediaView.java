/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the
 * members this SDK calls, answering as the real one does. See README, "Stand-ins".
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Shows a plain placeholder: grey until an ad is bound, then blue.
 */
public class MediaView extends View {
    private NativeAd nativeAd;

    public MediaView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // Only changes the colour, while the SDK's MediaView renders the ad's image or video.
        setBackgroundColor(Color.rgb(0x3b, 0x59, 0x98));
    }
}
