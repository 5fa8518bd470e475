/*
 * Stores a name as label strings plus an absolute flag. It is built from text by fromString, read
 * from a message by the DnsInput constructor, or formed by joining a relative prefix with a
 * suffix. toWire writes length-prefixed labels and, when given an ObjectIntMap, records each
 * suffix's offset so later names can point back to it. equals compares labels lower-cased and the
 * absolute flag. hashCode uses only the lower-cased labels, which still agrees with equals.
 */
package com.evlara.customize.dns;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A domain name as its labels (RFC 1035 section 3.1); an absolute name ends at the root.
 */
public class DnsName {
    /**
     * Has no labels, so toString gives ".".
     */
    public static final DnsName root = new DnsName(new String[0], true);

    private final String[] labels;
    private final boolean absolute;

    private DnsName(String[] labels, boolean absolute) {
        this.labels = labels;
        this.absolute = absolute;
    }

    /**
     * Reads a name, following compression pointers (RFC 1035 section 4.1.4).
     */
    DnsName(DnsInput in) throws IOException {
        List<String> read = new ArrayList<>();
        // resume is where reading continues after the first pointer. limit is the lowest offset
        // reached so far, and each pointer must land below it.
        int resume = -1;
        int limit = in.current();
        while (true) {
            int len = in.readU8();
            if ((len & 0xc0) == 0xc0) {
                int pointer = ((len & 0x3f) << 8) | in.readU8();
                // Because every pointer must go strictly backwards, the loop ends even when a
                // message holds a pointer cycle.
                if (pointer >= limit) {
                    throw new IOException("DNS name pointer does not point back");
                }
                if (resume < 0) {
                    resume = in.current();
                }
                limit = pointer;
                in.jump(pointer);
            } else if (len == 0) {
                break;
            } else {
                // ISO-8859-1 maps each byte to exactly one char, so every label byte survives and
                // toWire writes it back unchanged.
                read.add(new String(in.readByteArray(len), StandardCharsets.ISO_8859_1));
            }
        }
        if (resume >= 0) {
            in.jump(resume);
        }
        labels = read.toArray(new String[0]);
        // A name read from a message ended at the zero-length root label, so it is always
        // absolute.
        absolute = true;
    }

    public static DnsName fromString(String name) {
        boolean absolute = name.endsWith(".");
        String trimmed = absolute ? name.substring(0, name.length() - 1) : name;
        return new DnsName(trimmed.isEmpty() ? new String[0] : trimmed.split("\\."), absolute);
    }

    public static DnsName concatenate(DnsName prefix, DnsName suffix) {
        // An absolute prefix is already complete, so the suffix is ignored. Otherwise the result
        // is absolute only if the suffix is.
        if (prefix.absolute) {
            return prefix;
        }
        String[] joined = Arrays.copyOf(prefix.labels, prefix.labels.length + suffix.labels.length);
        System.arraycopy(suffix.labels, 0, joined, prefix.labels.length, suffix.labels.length);
        return new DnsName(joined, suffix.absolute);
    }

    /**
     * Writes the labels; a suffix already written is replaced by a pointer to it.
     */
    public void toWire(DnsOutput out, ObjectIntMap compression) {
        for (int i = 0; i < labels.length; i++) {
            // Each pass looks up the name from label i onward, so for a.b.c it tries a.b.c, then
            // b.c, then c, and stops at the first suffix already written.
            DnsName suffix = new DnsName(Arrays.copyOfRange(labels, i, labels.length), absolute);
            int pos = compression == null ? -1 : compression.get(suffix);
            if (pos >= 0) {
                // The pointer is two bytes: the top two bits set, then the recorded offset.
                out.writeU16(0xc000 | pos);
                return;
            }
            if (compression != null) {
                // The offset is recorded before the label is written, so it points at this label's
                // length byte.
                compression.put(out.current(), suffix);
            }
            byte[] label = labels[i].getBytes(StandardCharsets.ISO_8859_1);
            out.writeU8(label.length);
            out.writeByteArray(label);
        }
        // Reached only when no pointer was written; the zero byte ends the name.
        out.writeU8(0);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DnsName)) {
            return false;
        }
        DnsName name = (DnsName) other;
        return absolute == name.absolute && Arrays.equals(lower(), name.lower());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(lower());
    }

    private String[] lower() {
        String[] lower = new String[labels.length];
        for (int i = 0; i < labels.length; i++) {
            lower[i] = labels[i].toLowerCase(Locale.ROOT);
        }
        return lower;
    }

    @Override
    public String toString() {
        return String.join(".", labels) + (absolute ? "." : "");
    }
}
