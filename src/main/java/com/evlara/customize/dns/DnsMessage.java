/*
 * Builds a DNS query for one host name and pulls the first A-record address out of a response. The
 * String constructor makes a Header with zeroed counts, turns the name into an absolute DnsName
 * and adds it as the question record. toWire then writes the header and every record, passing one
 * ObjectIntMap to the name writer. The byte[] constructor reads the header, then walks the records
 * section by section and stops at the first 4-byte address, which getRawBytes returns.
 */
package com.evlara.customize.dns;

import java.io.IOException;
import java.io.Serializable;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Minimal DNS message: builds a query for a host name and reads the first
 * address record of a response.
 */
public class DnsMessage {
    private Header header;
    private byte[] data;
    private Record question;
    /**
     * Four sections indexed as in a DNS message: question, answer, authority, additional.
     */
    private List[] sections = new List[4];
    private int size;

    /**
     * Record counts come from the parsed header. Reading stops at the first A record, so any later
     * records are never read; an exception prints its trace and ends parsing, leaving data null
     * unless an address was already found. Example: one question, then a CNAME answer and an A
     * answer; the question and the CNAME yield null, and the A answer sets data and ends both
     * loops.
     */
    DnsMessage(DnsInput in) throws IOException {
        this.header = new Header(this, in);

        for (int i = 0; i < 4; i++) {
            try {
                int count = this.header.getCount(i);

                if (count > 0) {
                    sections[i] = new ArrayList(count);
                }

                for (int j = 0; j < count; j++) {
                    int pos = in.current();
                    byte[] rd = readSection(in, i);

                    if (rd != null) {
                        data = rd;
                        break;
                    }
                }

                if (data != null) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }

        // Holds the input offset where parsing stopped, not always the full message length.
        this.size = in.current();
    }

    public DnsMessage(String question) {
        this.header = new Header(this);

        DnsName queryName = DnsName.fromString(question);
        // Joining with the root name makes the query name absolute; if the join throws,
        // appendOrigin returns null.
        queryName = appendOrigin(queryName, DnsName.root);

        Record record = new Record(this);
        record.name = queryName;

        this.question = record;

        addRecord(this.question, 0);
    }

    private DnsName appendOrigin(DnsName name, DnsName origin){
        if (origin != null){
            try {
                name = DnsName.concatenate(name, origin);
            } catch (Exception e) {
                e.printStackTrace();
                name = null;
            }
        }
        return name;
    }

    public DnsMessage(byte[] data) throws IOException {
        this(new DnsInput(data));
    }

    public static class Record implements Serializable, Cloneable {
        final DnsMessage owner;
        DnsName name;

        public Record(DnsMessage owner) {
            this.owner = owner;
        }

        /**
         * Writes the name, then type 1 and class 1 (A and IN); no TTL or data follows, so the
         * layout only suits question entries, and section is ignored.
         */
        public void writeTo(DnsOutput out, int section, ObjectIntMap compression) {
            // output the name of the record
            name.toWire(out, compression);
            out.writeU16(1);
            out.writeU16(1);
        }

    }

    public void addRecord(Record record, int section) {
        if (sections[section] == null) {
            sections[section] = new LinkedList();
        }

        // The count is raised before the record is added, so an overflow throws while the list is
        // still unchanged.
        header.incrementCount(section);
        sections[section].add(record);
    }

    public byte[] getRawBytes() {
        return data;
    }

    /**
     * A question record (section 0) has only name, type and class. Other records also carry TTL
     * and data length: type 1 reads exactly 4 bytes as the address, CNAME and NS consume their
     * data by reading a name, and any other type skips len bytes. Only type 1 gives a non-null
     * result.
     */
    byte[] readSection(DnsInput in, int section) throws IOException {
        byte[] rst = null;

        DnsName name = new DnsName(in);
        int type = in.readU16();
        int dClass = in.readU16();

        if (section != 0) {
            long ttl = in.readU32();
            int len = in.readU16();

            switch (type) {
                case 1:// A (host)
                    // assume len == 4;
                    rst = in.readByteArray(4);
                    break;
                case 5:// CNAME (alias)
                    DnsName cname = new DnsName(in);
                    break;
                case 2: // NS (name server)
                    DnsName ns = new DnsName(in);
                    break;
                default:
                    in.readByteArray(len);
                    break;
            }

        }

        return rst;
    }

    /**
     * The header goes first with counts already raised by addRecord, and one names map is shared
     * across all records so DnsName.toWire sees every name written before it.
     */
    public byte[] toWire() {
        DnsOutput out = new DnsOutput();
        header.writeTo(out);

        ObjectIntMap names = new ObjectIntMap();

        for (int i = 0; i < 4; i++) {
            if (sections[i] != null) {
                for (int j = 0; j < sections[i].size(); j++) {
                    Record rec = (Record) sections[i].get(j);
                    rec.writeTo(out, i, names);
                }
            }
        }

        this.size = out.current();
        return out.toByteArray();
    }

    public static class Header implements Cloneable {
        private int id;
        final DnsMessage message;
        private int flags;
        private int[] counts;
        private Random random;

        public Header(DnsMessage message){
            this.message = message;
            this.random = new SecureRandom();
            this.counts = new int[4];
            this.flags = 0;
            // -1 marks the id as unassigned; getId draws one when it is first needed.
            this.id = -1;
        }

        public Header(DnsMessage message, int id){
            this(message);
            this.id = id;
        }

        Header(DnsMessage message, DnsInput in) throws IOException{
            // Wire order: a 16-bit id, 16-bit flags, then the four 16-bit section counts.
            this(message, in.readU16());

            this.flags = in.readU16();
            for (int i=0; i<this.counts.length; i++)
                this.counts[i] = in.readU16();
        }

        /**
         * Once set, the id is returned without locking; the lock makes concurrent first callers
         * see one drawn id in the range 0..65534.
         */
        public int getId(){
            if (this.id >= 0)
                return this.id;

            synchronized (this){
                if (id < 0)
                    this.id = this.random.nextInt(65535);

                return this.id;
            }
        }

        public int getCount(int count) {
            return this.counts[count];
        }

        void writeTo(DnsOutput out){
            out.writeU16(this.getId());
            // Always writes the fixed value 256, so flags read from a parsed header are not
            // written back.
            out.writeU16(256);// flags: recursion desired
            for (int i = 0; i < counts.length; i++)
                out.writeU16(counts[i]);
        }

        void incrementCount(int index){
            // 65535 is the largest value a 16-bit count can hold on the wire.
            if (this.counts[index] == 65535){
                throw new IllegalStateException("DNS section count cannot be incremented");
            }

            this.counts[index]++;
        }

        @Override
        public Object clone(){
            // The clone gets its own counts array and its own SecureRandom; an unset id stays -1
            // and is drawn separately later.
            Header h = new Header(this.message);
            h.id = this.id;
            h.flags = this.flags;
            System.arraycopy(this.counts, 0, h.counts, 0, this.counts.length);

            return h;
        }
    }
}
