/*
 * Derives a hashed device identifier at construction and exposes it along with the android id and
 * serial it used. The hardware values are concatenated with a seed that is decrypted once at class
 * load, then digested, cut to 18 characters, encoded by CharCodec and given a check character by
 * appendChecksum. Only when every hardware source comes back empty does it use a random digest
 * kept in a properties file instead, so the id survives restarts.
 */
package com.evlara.customize.storage.identity;

import android.content.Context;
import android.os.Build;

import com.evlara.customize.core.storage.KeyNames;
import com.evlara.customize.core.storage.cipher.Crypto;
import com.evlara.customize.core.util.common.PropertiesStore;
import com.evlara.customize.core.util.common.RandomUtils;
import com.evlara.customize.crypto.CharCodec;
import com.evlara.customize.crypto.Digest;
import com.evlara.customize.core.util.device.DeviceInfo;

import java.util.Properties;

public class DeviceIdentity {

    private static String seed;
    private String androidId = "";
    private String serial = "";// 设备序列号
    private String macAddress = "";// mac 地址
    private String hashedId;

    static {
        seed = readSeed();
    }


    // The MAC address is only consulted when both android id and serial are empty;
    // a stored random id is used when the MAC address is empty too.
    public DeviceIdentity(Context context) {

        androidId = DeviceInfo.getAndroidId(context);

        boolean needUUID;

        serial = DeviceInfo.getSerial(context);
        if (androidId == null) {
            needUUID = true;
            androidId = "";
        } else if (androidId.length() == 0) {
            needUUID = true;
        } else {
            needUUID = false;
        }

        boolean needFallbackMacAddr;

        boolean serialEmpty;
        if (serial == null) {
            serialEmpty = true;
            serial = "";
        } else {
            serialEmpty = serial.length() == 0;
        }

        // Example: an android id of "" and a null serial lead here; the MAC address is read, and
        // only an empty, not null, result triggers the fallback lookup. A null result ends with
        // needUUID false, so the digest path runs with macAddress null, which concatenates as
        // "null".
        if (needUUID && serialEmpty) {
            macAddress = DeviceInfo.getMacAddress(context);
            needFallbackMacAddr = macAddress != null && macAddress.length() == 0;
        } else {
            needFallbackMacAddr = false;
        }


        if (needFallbackMacAddr) {
            macAddress = DeviceInfo.getMacAddressFallback(context);
            needUUID = macAddress != null && macAddress.length() == 0;
        } else {
            needUUID = false;
        }


        if (needUUID) {

            String uuid = loadOrCreateUuid(context);
            // Uses the 18 characters at indices 7 to 24 of the stored value, the same slice the
            // digest path takes.
            hashedId = CharCodec.encode(uuid.substring(7, 25));
            hashedId = appendChecksum(hashedId);
        } else {

            // A null seed, left by a failed decryption, concatenates as the text "null", giving a
            // different but still stable id.
            String data = androidId + serial + macAddress + seed;
            String hash = Digest.digest(data);
            hashedId = CharCodec.encode(hash.substring(7, 25));
            hashedId = appendChecksum(hashedId);
        }
    }

    /**
     * Appends a check character computed from the characters of the id.
     */
    private static String appendChecksum(final String id) {
        // Even positions add the doubled index folded into six bits plus its carry, and odd
        // positions add the index squared. For indices 40 and 3 that is (16+1)+9 = 26, so the
        // check character is CharCodec.toChar(38). A sum that is a multiple of 64 appends "0", and
        // any exception returns the id with no check character.
        String result;
        try {
            int sum = 0;
            for (int i = 0; i < id.length(); i++) {
                final char c = id.charAt(i);

                if (i % 2 == 0) {
                    sum += ((CharCodec.toIndex(c) * 2) & 0x3f) + ((CharCodec.toIndex(c) * 2) >> 6);
                } else {
                    sum += CharCodec.toIndex(c) * CharCodec.toIndex(c);
                }
            }

            if ((sum & 0x3f) == 0) {
                result = id + "0";
            } else {
                result = id + Character.toString(CharCodec.toChar(64 - (sum & 0x3f)));
            }
        } catch (Throwable t) {
            return id;
        }

        return result;
    }

    private static String readSeed() {
        String enc = "1b142846084b525e6a4d565f647b5d78";
        String dec;
        try {
            // Any failure leaves the seed null rather than stopping class initialization.
            dec = Crypto.decrypt(enc, "androidos");
        } catch (Throwable e) {
            dec = null;
        }

        return dec;
    }

    public String getHashedId() {
        return hashedId;
    }

    String loadOrCreateUuid(Context context) {

        try {

            String fileName = KeyNames.prefsFileName();
            Properties properties = PropertiesStore.load(context, fileName);
            String uuid = null;
            String key = KeyNames.deviceIdKey();
            // An id already saved in the properties file is reused, which keeps the result stable
            // across runs.
            if (properties.containsKey(key)) uuid = (String) properties.get(key);

            if (uuid == null) {
                uuid = Digest.digest(DeviceInfo.getBuildId()
                        + DeviceInfo.getSystemVersion()
                        + RandomUtils.nextInt(Integer.MAX_VALUE)
                        + System.currentTimeMillis()

                        + DeviceInfo.getProductName()
                        + seed);

                if (uuid != null) {
                    try {
                        properties.put(key, uuid);
                        // A failed save is ignored, so the next call will generate and try to save
                        // a different value.
                        PropertiesStore.store(context, properties, fileName);
                    } catch (Throwable ignore) {
                    }
                }
            }
            if (uuid == null) uuid = Digest.digest(Build.MODEL);

            return uuid;
        } catch (Throwable ignore) {
            // Any failure yields the same digest of Build.MODEL.
            return Digest.digest(Build.MODEL);
        }
    }

    public String getSerial() {
        return serial;
    }


    public String getAndroidId() {
        return androidId;
    }
}
