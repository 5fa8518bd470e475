/*
 * A single-method callback, so it can be given as a lambda.
 */
package com.evlara.customize;

/**
 * Told when a native ad's view has been seen.
 */
public interface ImpressionListener {
    void onImpression();
}
