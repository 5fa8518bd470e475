/*
 * Two static checks. isSdkAvailable looks up the ad network SDK's NativeAd class by name, and
 * isSdkSupported requires Android 4.0, API level 14, or later.
 */
package com.evlara.customize.base.common.helper;

import android.os.Build;

/**
 * Whether the ad network SDK can run here.
 */
public class EnvironmentUtils {

    public static boolean isSdkAvailable() {
        try {
            Class.forName("com.facebook.ads.NativeAd");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isSdkSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
