/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the
 * members this SDK calls, answering as the real one does. See README, "Stand-ins".
 */
package com.facebook.ads;

public class AdView {
    /**
     * Empty here, while the SDK's destroy releases the ad view.
     */
    public void destroy() {
    }
}
