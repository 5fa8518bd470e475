/*
 * encode takes the hex three digits, or 12 bits, at a time and writes the high and the low 6 bits
 * as two alphabet symbols. For example, "fff" is 4095, which gives index 63 twice and so "__".
 * Digits left over beyond a multiple of three are dropped, and toIndex gives -1 for a symbol
 * outside the alphabet.
 */
package com.evlara.customize.crypto;

/**
 * Writes hex text in a 64-symbol alphabet: each 3 hex digits become 2 symbols.
 */
public final class CharCodec {
    private static final String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-_";

    public static String encode(String hex) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i + 3 <= hex.length(); i += 3) {
            int value = Integer.parseInt(hex.substring(i, i + 3), 16);
            out.append(toChar(value >> 6)).append(toChar(value & 0x3f));
        }
        return out.toString();
    }

    public static int toIndex(char c) {
        return ALPHABET.indexOf(c);
    }

    public static char toChar(int index) {
        return ALPHABET.charAt(index);
    }
}
