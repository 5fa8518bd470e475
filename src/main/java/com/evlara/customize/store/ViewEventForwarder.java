/*
 * Receives the display's load events and passes each one to the owning StoreController's current
 * listener or callback, skipping the event when that field is null. The fields are read when each
 * event fires, so replacing the callback redirects later events.
 */
package com.evlara.customize.store;

import com.evlara.customize.AdError;
import com.evlara.customize.ad.AdConverter;
import com.evlara.customize.ad.AdErrorLogger;
import com.evlara.customize.ad.AdItem;
import com.evlara.customize.mediation.AdDisplay;
import com.evlara.customize.mediation.AdLoadCallback;
import com.evlara.customize.mediation.AdResult;

class ViewEventForwarder implements AdLoadCallback {

    final StoreController owner;

    ViewEventForwarder(StoreController owner) {
        this.owner = owner;
    }


    @Override
    public void onImpression(AdDisplay view) {
        if (owner.impressionListener != null) {
            owner.impressionListener.onImpression();
        }
    }

    /**
     * Logs the code and tells the callback, when one is set.
     */
    @Override
    public void onError(AdDisplay view, int errorCode) {
        // Whatever code the display reports, the callback receives INTERNAL_ERROR.
        if (owner.callback != null) {
            AdErrorLogger.log(errorCode);
            owner.callback.onError(AdError.INTERNAL_ERROR);
        }
    }

    @Override
    public void onLoaded(AdDisplay view, AdResult result) {
        if (owner.callback != null) {
            // The result is converted only when a callback will receive it.
            AdItem adItem = AdConverter.convert(result);
            owner.callback.onLoaded(adItem);
        }
    }

    @Override
    public void onClosed(AdDisplay view) {
        if (owner.callback != null) {
            owner.callback.onClosed();
        }
    }
}
