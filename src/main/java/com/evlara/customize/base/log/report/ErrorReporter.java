package com.evlara.customize.base.log.report;

import android.util.Log;

/**
 * Logs at error level under one tag. The Throwable form logs the message, or "null" when it has
 * none, together with the stack trace.
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    public static void report(String message) {
        Log.e(TAG, message);
    }

    public static void report(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }
}
