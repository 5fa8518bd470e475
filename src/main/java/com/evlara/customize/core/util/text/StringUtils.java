package com.evlara.customize.core.util.text;

/**
 * Null-tolerant string helpers: isEmpty treats null and zero length the same, and sanitize turns
 * null into "".
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * The text, or "" for null.
     */
    public static String sanitize(String text) {
        return text == null ? "" : text;
    }
}
