/*
 * Static wrappers over private SharedPreferences files: read gets a string with two distinct
 * fallbacks, and write stores one at once.
 */
package com.evlara.customize.storage.identity;

import android.content.Context;

import com.evlara.customize.base.log.report.ErrorReporter;

/**
 * Reads and writes strings in the SharedPreferences store that the second argument names.
 */
public class PrefsHelper {

    /**
     * The stored value, defaultValue when none is stored, fallback when the store can't be read.
     */
    public static String read(Context context, String name, String key, String defaultValue, String fallback) {
        // Any Throwable from opening or reading the store is reported and gives fallback; for
        // example, a non-string stored under the key makes getString throw ClassCastException, so
        // fallback comes back rather than defaultValue.
        try {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defaultValue);
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return fallback;
        }
    }

    /**
     * Stores the value, or defaultValue for null.
     */
    public static void write(Context context, String name, String key, String value, String defaultValue) {
        // commit() writes before returning; unlike read, any exception here reaches the caller.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
                .putString(key, value == null ? defaultValue : value).commit();
    }
}
