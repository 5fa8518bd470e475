/*
 * Every name is returned by a static method rather than held in a constant. Each stored-setting
 * key except deviceIdKey has a matching method that returns its default.
 */
package com.evlara.customize.core.storage;

/**
 * Names of the stored settings: the SharedPreferences store with its keys and defaults, and the
 * properties file that holds the device's random id.
 */
public final class KeyNames {

    public static String lockKey() {
        return "evlara_settings";
    }

    public static String idKey() {
        return "id";
    }

    public static String idDefault() {
        return "";
    }

    public static String altKey() {
        return "alt_id";
    }

    public static String altDefault() {
        return "";
    }

    public static String tertiaryKey() {
        return "tertiary";
    }

    public static String tertiaryDefault() {
        return "";
    }

    public static String extraKey() {
        return "extra";
    }

    public static String extraDefault() {
        return "";
    }

    public static String reserveKey() {
        return "reserve";
    }

    public static String reserveDefault() {
        return "";
    }

    /**
     * A bare file name with no folder, so whoever opens it picks the directory.
     */
    public static String prefsFileName() {
        return "evlara_device.properties";
    }

    public static String deviceIdKey() {
        return "device_id";
    }
}
