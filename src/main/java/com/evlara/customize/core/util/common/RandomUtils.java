package com.evlara.customize.core.util.common;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Returns SecureRandom ints from 0 up to, but not including, bound. A bound that is not positive
 * makes nextInt throw.
 */
public class RandomUtils {
    private static final Random RANDOM = new SecureRandom();

    public static int nextInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
