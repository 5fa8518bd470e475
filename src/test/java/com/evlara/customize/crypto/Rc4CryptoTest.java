/*
 * Checks that rc4Crypt applied twice with the same key gives back the text, for ASCII and
 * non-ASCII text and keys, and that empty or null input gives null.
 */
package com.evlara.customize.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class Rc4CryptoTest {

    @Test
    public void cipherRoundTripsAsciiAndNonAsciiTextAndKeys() {
        for (String text : new String[] {"placement-2803", "Grüße, 世界"}) {
            for (String key : new String[] {"secret key", "été"}) {
                String cipher = Rc4Crypto.rc4Crypt(text, key);
                // Keeps a cipher that returned its input unchanged from passing the round-trip
                // check.
                assertNotEquals(text, cipher);
                assertEquals(text, Rc4Crypto.rc4Crypt(cipher, key));
            }
        }
    }

    @Test
    public void emptyDataOrKeyGivesNull() {
        assertNull(Rc4Crypto.rc4Crypt("", "key"));
        assertNull(Rc4Crypto.rc4Crypt("data", ""));
        assertNull(Rc4Crypto.rc4Crypt(null, "key"));
    }
}
