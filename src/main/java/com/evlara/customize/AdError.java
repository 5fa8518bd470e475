/*
 * Pairs a numeric code with a message. The private constructor makes INTERNAL_ERROR, code 1, the
 * only instance, and its toString gives "1: Internal error".
 */
package com.evlara.customize;

/**
 * An error handed to AdCallback.onError.
 */
public final class AdError {
    public static final AdError INTERNAL_ERROR = new AdError(1, "Internal error");

    private final int code;
    private final String message;

    private AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
