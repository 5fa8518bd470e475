/*
 * Keeps several string settings and the app's version name and code in static fields. Each string
 * setting is loaded from storage through PrefsHelper on first use, and setters write through to
 * storage as well as the cache. Reads and writes of the string settings synchronize on the lock
 * string, which is also passed to every PrefsHelper call. Exceptions are reported to ErrorReporter
 * and swallowed, so getters can return null. The version values come from PackageManager and are
 * cached without locking.
 */
package com.evlara.customize.storage.identity;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.evlara.customize.core.storage.KeyNames;
import com.evlara.customize.base.log.report.ErrorReporter;
import com.evlara.customize.core.util.text.StringUtils;

public class SettingsCache {
    private static final String lock;
    private static final String idKey;
    private static final String idDefault;
    private static final String altKey;
    private static final String altDefault;
    private static final String extraKey;
    private static final String extraDefault;
    private static final String reserveKey;
    private static final String reserveDefault;
    private static String cachedId;
    private static String cachedAltId;
    private static String cachedTertiary;
    private static String versionName;
    /**
     * -1 marks the version code as not yet loaded.
     */
    private static int versionCode = -1;
    private static String cachedExtra;
    private static boolean enabled = false;

    private static final String tertiaryKey;
    private static final String tertiaryDefault;

    static {
        lock = KeyNames.lockKey();
        idKey = KeyNames.idKey();
        idDefault = KeyNames.idDefault();
        altKey = KeyNames.altKey();
        altDefault = KeyNames.altDefault();
        tertiaryKey = KeyNames.tertiaryKey();
        tertiaryDefault = KeyNames.tertiaryDefault();
        extraKey = KeyNames.extraKey();
        extraDefault = KeyNames.extraDefault();
        reserveKey = KeyNames.reserveKey();
        reserveDefault = KeyNames.reserveDefault();
    }

    /**
     * If the read throws, the error is reported and whatever the cache held before is returned.
     */
    public static String getId(Context context) {
        try {
            synchronized (lock) {
                // The stored value is read again whenever the cache is null or empty, so an empty
                // result is retried on the next call rather than kept.
                if (cachedId == null) {
                    cachedId = PrefsHelper.read(context, lock, idKey, idDefault, null);
                } else {
                    if (cachedId.length() <= 0) {
                        cachedId = PrefsHelper.read(context, lock, idKey, idDefault, null);
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return cachedId;
    }

    public static void setId(Context context, String id) {

        try {
            synchronized (lock) {
                // Null or blank ids are ignored; " abc " is cached and stored as "abc".
                if (id != null) {
                    id = id.trim();
                    if (id.length() > 0) {
                        cachedId = id;
                        PrefsHelper.write(context, lock, idKey, cachedId, idDefault);
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getAltId(Context context) {
        try {
            synchronized (lock) {
                // Unlike getId, any non-null value is kept, so an empty string read once is
                // returned from then on without another read.
                if (cachedAltId != null) {
                    return cachedAltId;
                } else {
                    cachedAltId = PrefsHelper.read(context, lock, altKey, altDefault, null);
                }
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return cachedAltId;
    }

    public static void setAltId(Context context, String altId) {
        try {
            synchronized (lock) {
                if (altId != null) {
                    altId = altId.trim();
                    if (altId.length() > 0) {
                        cachedAltId = altId;
                        PrefsHelper.write(context, lock, altKey, cachedAltId, altDefault);
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    public static String getTertiary(Context context) {

        try {
            synchronized (lock) {
                // Same retry rule as getId: a null or empty cached value triggers another read.
                if (cachedTertiary == null) {
                    cachedTertiary = PrefsHelper.read(context, lock, tertiaryKey,
                            tertiaryDefault, null);
                } else {
                    if (cachedTertiary.length() <= 0) {
                        cachedTertiary = PrefsHelper.read(context, lock, tertiaryKey,
                                tertiaryDefault, null);
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return cachedTertiary;
    }

    public static void setExtra(Context context, String extra) {
        try {
            synchronized (lock) {
                if (!StringUtils.isEmpty(extra)) {
                    extra = extra.trim();
                    // If trimming leaves nothing, the previously cached value is written back
                    // instead of the new one.
                    if (extra.length() > 0) {
                        cachedExtra = extra;
                    }
                    PrefsHelper.write(context, lock, extraKey, cachedExtra, extraDefault);
                }
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    public static String getVersionName(Context context) {
        if (versionName == null) {
            try {
                // A null context returns without caching anything, so a later call with a context
                // can still load the name.
                if (context == null) return versionName;
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = pInfo.versionName;
            } catch (Throwable e) {
                ErrorReporter.report(e);
            }
        }

        return versionName;
    }


    public static int getVersionCode(Context context) {
        // Example: the first call with a context reads the installed package and caches its
        // versionCode; later calls return that number without querying PackageManager.
        if (versionCode < 0) {
            try {
                if (context == null) return versionCode;
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (Throwable e) {
                ErrorReporter.report(e);
            }
        }

        return versionCode;
    }

    public static String getExtra(Context context) {

        // Passes " " as the last argument where the other reads pass null.
        synchronized (lock) {
            // The stored value is read again while StringUtils.isEmpty reports the cache empty; an
            // exception here is reported and leaves the cache as it was.
            if (StringUtils.isEmpty(cachedExtra)) {
                try {
                    cachedExtra = PrefsHelper.read(context, lock, extraKey, extraDefault, " ");
                } catch (Throwable e) {
                    ErrorReporter.report(e);
                }
            }
        }

        return cachedExtra;
    }
}
