package com.evlara.customize.ad;

import android.util.Log;

/**
 * Logs a failed ad load's error code as a warning under the tag AdErrorLogger.
 */
public class AdErrorLogger {

    public static void log(int errorCode) {
        Log.w("AdErrorLogger", "ad load failed with code " + errorCode);
    }
}
