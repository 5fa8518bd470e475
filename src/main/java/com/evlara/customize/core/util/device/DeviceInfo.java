/*
 * Static lookups of device identifiers and build fields, read fresh on every call with nothing
 * cached. The Android id comes from Settings.Secure, the serial and build fields from Build, and
 * the MAC address from WifiManager or, in a separate method, from the wlan0 sysfs file.
 */
package com.evlara.customize.core.util.device;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * What the device tells of itself. The serial and MAC lookups give "" when nothing can be read.
 */
public class DeviceInfo {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSerial(Context context) {
        // The placeholder value Build.UNKNOWN maps to "", so callers never see it.
        return Build.UNKNOWN.equals(Build.SERIAL) ? "" : Build.SERIAL;
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getMacAddressFallback(Context context) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/wlan0/address"))) {
            String line = reader.readLine();
            // Only the first line is read and trimmed; an empty file gives "".
            return line == null ? "" : line.trim();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getBuildId() {
        return Build.ID;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }
}
