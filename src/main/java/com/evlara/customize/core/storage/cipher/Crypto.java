/*
 * encrypt runs Rc4Crypto over the text and hex-encodes the UTF-8 bytes of the String it returns.
 * decrypt parses the hex back to bytes, rebuilds that String from UTF-8 and runs Rc4Crypto again
 * with the same key.
 */
package com.evlara.customize.core.storage.cipher;

import com.evlara.customize.crypto.Digest;
import com.evlara.customize.crypto.Rc4Crypto;

import java.nio.charset.StandardCharsets;

/**
 * Enciphers text with a key through Rc4Crypto, as hex of the UTF-8 bytes of the cipher text.
 */
public final class Crypto {

    public static String encrypt(String text, String key) {
        String cipher = Rc4Crypto.rc4Crypt(text, key);
        // A null result from Rc4Crypto is passed through as null.
        return cipher == null ? null : Digest.hex(cipher.getBytes(StandardCharsets.UTF_8));
    }

    public static String decrypt(String hex, String key) {
        // An odd-length hex string drops its last digit, and a pair that is not hex throws
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return Rc4Crypto.rc4Crypt(new String(bytes, StandardCharsets.UTF_8), key);
    }
}
