/*
 * A cursor over a byte array that reads unsigned big-endian integers and runs of bytes, throwing
 * IOException before any read would pass the end. current and jump let DnsName follow compression
 * pointers and then return.
 */
package com.evlara.customize.dns;

import java.io.IOException;

/**
 * Reads a DNS message in network byte order.
 */
class DnsInput {
    private final byte[] data;
    private int pos;

    DnsInput(byte[] data) {
        this.data = data;
    }

    int current() {
        return pos;
    }

    void jump(int index) {
        pos = index;
    }

    private void require(int count) throws IOException {
        if (pos + count > data.length) {
            throw new IOException("DNS message is truncated");
        }
    }

    int readU8() throws IOException {
        require(1);
        return data[pos++] & 0xff;
    }

    int readU16() throws IOException {
        // The first byte read is the high one, so bytes 0x01 0x02 give 258.
        return (readU8() << 8) | readU8();
    }

    long readU32() throws IOException {
        // Returned as a long so that values above 2^31 - 1 stay positive.
        return ((long) readU16() << 16) | readU16();
    }

    byte[] readByteArray(int len) throws IOException {
        require(len);
        byte[] out = new byte[len];
        System.arraycopy(data, pos, out, 0, len);
        pos += len;
        return out;
    }
}
