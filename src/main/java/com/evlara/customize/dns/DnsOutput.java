/*
 * Builds a DNS message byte by byte in memory; 16-bit fields go high byte first, so 0x1234 is
 * written as 0x12 then 0x34.
 */
package com.evlara.customize.dns;

import java.io.ByteArrayOutputStream;

/**
 * Writes a DNS message in network byte order.
 */
class DnsOutput {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * Bytes written so far, which is also the offset the next byte will get.
     */
    int current() {
        return out.size();
    }

    void writeU8(int value) {
        out.write(value & 0xff);
    }

    void writeU16(int value) {
        writeU8(value >> 8);
        writeU8(value);
    }

    void writeByteArray(byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }

    byte[] toByteArray() {
        return out.toByteArray();
    }
}
