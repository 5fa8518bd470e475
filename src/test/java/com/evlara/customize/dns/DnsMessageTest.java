/*
 * Checks DnsMessage against hand-built wire bytes: a query for a name encodes a recursion-desired
 * A question, and a response is parsed through compressed names to its first IPv4 answer.
 */
package com.evlara.customize.dns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class DnsMessageTest {
    /**
     * The question section: length-prefixed labels ending in a zero byte, then type 1 and class 1,
     * 21 bytes in all.
     */
    private static final byte[] QUESTION = bytes(3, 'w', 'w', 'w', 7, 'e', 'x', 'a', 'm', 'p', 'l', 'e', 3, 'c', 'o', 'm', 0,
            0, 1, 0, 1);

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void queryIsARecursiveAQuestion() {
        byte[] wire = new DnsMessage("www.example.com").toWire();
        // Bytes 2 to 12 skip the random id: flags 0x0100 set only recursion desired, then one
        // question and zero answer, authority and additional records.
        assertArrayEquals(bytes(1, 0, 0, 1, 0, 0, 0, 0, 0, 0), Arrays.copyOfRange(wire, 2, 12));
        assertArrayEquals(QUESTION, Arrays.copyOfRange(wire, 12, wire.length));
    }

    private static byte[] response(int... answers) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Header with id 0x1234, flags 0x8180 marking a recursive response, one question and two
        // answers; the answers start at offset 12 + 21 = 33.
        out.writeBytes(bytes(0x12, 0x34, 0x81, 0x80, 0, 1, 0, 2, 0, 0, 0, 0));
        out.writeBytes(QUESTION);
        out.writeBytes(bytes(answers));
        return out.toByteArray();
    }

    @Test
    public void readsTheFirstAddressAfterACompressedAlias() throws Exception {
        // www.example.com CNAME cdn.example.com (pointer to offset 16), then cdn.example.com A 93.184.216.34
        byte[] data = response(0xc0, 12, 0, 5, 0, 1, 0, 0, 0, 60, 0, 6, 3, 'c', 'd', 'n', 0xc0, 16,
                0xc0, 45, 0, 1, 0, 1, 0, 0, 0, 60, 0, 4, 93, 184, 216, 34);
        // Pointer 45 targets the first answer's data, the cdn label: 33 plus that record's 12
        // bytes of name, type, class, TTL and length.
        assertArrayEquals(bytes(93, 184, 216, 34), new DnsMessage(data).getRawBytes());

        byte[] aliasesOnly = response(0xc0, 12, 0, 5, 0, 1, 0, 0, 0, 60, 0, 6, 3, 'c', 'd', 'n', 0xc0, 16,
                0xc0, 45, 0, 5, 0, 1, 0, 0, 0, 60, 0, 2, 0xc0, 12);
        // Both records are CNAMEs here, so no A record exists and the result is null.
        assertNull(new DnsMessage(aliasesOnly).getRawBytes());
    }
}
