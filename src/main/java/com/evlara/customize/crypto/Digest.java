package com.evlara.customize.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * digest hashes the text's UTF-8 bytes with MD5 and hex-encodes the 16-byte result. hex masks each
 * byte with 0xff, so -1 prints as "ff" and not as a sign-extended value. Every Java platform must
 * provide MD5, so the IllegalStateException path is not reached in practice.
 */
public final class Digest {

    /**
     * The MD5 digest of the text's UTF-8 bytes as 32 hex digits.
     */
    public static String digest(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The bytes as two lower-case hex digits each.
     */
    public static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
