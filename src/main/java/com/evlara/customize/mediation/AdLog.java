/*
 * Constant strings for logging mediated ads, returned by static methods, plus a debug-level
 * logging call through android.util.Log.
 */
package com.evlara.customize.mediation;

import android.util.Log;

/**
 * Log tag, messages and names shared by the controller and the Facebook adapter.
 */
public final class AdLog {

    public static String tag() {
        return "FacebookAdapter";
    }

    /**
     * Bundle key of the placement id handed to the adapter.
     */
    public static String adIdKey() {
        return "placement_id";
    }

    /**
     * The adapter class's fully qualified name as a plain string; moving or renaming that class
     * means changing this string too.
     */
    public static String getDisplayClassName() {
        return "com.evlara.customize.mediation.facebook.NativeAdLoader";
    }

    /**
     * Logs at debug level under the given tag.
     */
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static String invalidAdMessage() {
        return "Callback for an ad that this loader did not request";
    }

    public static String missingAdIdMessage() {
        return "No placement id in the server parameters";
    }

    public static String mediaViewMissingMessage() {
        return "No loaded ad to bind to a media view";
    }
}
