/*
 * Loads one ad display for the store and relays its events. load checks the stored media id and
 * the environment, creates the display class named by AdLog through reflection, and hands it a
 * ViewEventForwarder that reads this controller's callback and impressionListener when each event
 * fires. pause, bindView and destroy act on the display only after load has created it.
 */
package com.evlara.customize.store;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evlara.customize.AdError;
import com.evlara.customize.ImpressionListener;
import com.evlara.customize.ad.AdCallback;
import com.evlara.customize.ad.util.AdDefaults;
import com.evlara.customize.core.util.text.StringUtils;
import com.evlara.customize.base.common.helper.EnvironmentUtils;
import com.evlara.customize.base.log.report.ErrorReporter;
import com.evlara.customize.mediation.AdDisplay;
import com.evlara.customize.mediation.AdLog;
import com.evlara.customize.database.KeyValueStore;

public class StoreController {

    ImpressionListener impressionListener;
    AdCallback callback;
    private AdDisplay adView;

    /**
     * Package-private, so instances come through Builder.
     */
    StoreController() {
    }

    public void pause() {
        if (adView != null) {
            adView.bindNativeAd();
        }
    }

    /**
     * Reads the media id from KeyValueStore. Each failed environment check is reported on its own.
     * If the id is empty or either check fails, the callback gets INTERNAL_ERROR and no display is
     * created; so it does when the display cannot be created.
     */
    public void load(Context context) {

        String mediaId = KeyValueStore.getInstance(context).findValue(Integer.toString(1),
                Integer.toString(2803));
        if (!EnvironmentUtils.isSdkAvailable()) {
            ErrorReporter.report(AdDefaults.getMissingPermissionMessage());
        }
        if (!EnvironmentUtils.isSdkSupported()) {
            ErrorReporter.report(AdDefaults.getMissingSdkMessage());
        }
        if (StringUtils.isEmpty(mediaId) || !EnvironmentUtils.isSdkAvailable() || !EnvironmentUtils.isSdkSupported()) {
            if (callback != null) {
                callback.onError(AdError.INTERNAL_ERROR);
            }
            return;
        }
        try {
            Class<?> clazz = Class.forName(AdLog.getDisplayClassName());
            Bundle bundle = new Bundle();
            bundle.putString(AdLog.adIdKey(), mediaId);
            // The display is stored before loadAd runs, so bindView and destroy reach it even
            // while it is still loading.
            adView = (AdDisplay) clazz.newInstance();
            // The forwarder keeps a reference to this controller rather than to the callback, so a
            // setCallback made after load still receives the result.
            adView.loadAd(context, new ViewEventForwarder(this), bundle, null, null);
        } catch (InstantiationException | IllegalAccessException | ClassNotFoundException ignored) {
            if (callback != null) {
                callback.onError(AdError.INTERNAL_ERROR);
            }
        }
    }

    public void bindView(View view) {
        if (adView != null) {
            adView.registerView(view);
        }
    }

    /**
     * FeedAdapter calls this before each load to point results at the holder currently bound.
     */
    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    /**
     * Only the impression listener is cleared; the callback and the display reference stay set.
     */
    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
        impressionListener = null;
    }
}
