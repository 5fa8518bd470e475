package com.evlara.customize.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class Rc4CryptoTest {

    @Test
    public void cipherRoundTripsAsciiAndNonAsciiText() {
        for (String text : new String[] {"placement-2803", "Grüße, 世界"}) {
            String cipher = Rc4Crypto.rc4Crypt(text, "secret key");
            assertNotEquals(text, cipher);
            assertEquals(text, Rc4Crypto.rc4Crypt(cipher, "secret key"));
        }
    }

    @Test
    public void emptyDataOrKeyGivesNull() {
        assertNull(Rc4Crypto.rc4Crypt("", "key"));
        assertNull(Rc4Crypto.rc4Crypt("data", ""));
        assertNull(Rc4Crypto.rc4Crypt(null, "key"));
    }
}
