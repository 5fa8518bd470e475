/*
 * Contract of a mediated native ad: loadAd takes the server parameters, options and targeting and
 * reports through the callback, and destroy ends its use.
 */
package com.evlara.customize.mediation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * A mediated native ad: loads, binds its view, registers the view for clicks, and is destroyed.
 */
public interface AdDisplay {
    void loadAd(Context context, AdLoadCallback callback, Bundle serverParameters, AdOptions options,
                Bundle targeting);

    void registerView(View view);

    void bindNativeAd();

    void destroy();
}
