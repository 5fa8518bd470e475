/*
 * An immutable holder of four strings with no checks, so any of them may be null. All four
 * parameters are Strings, so callers must keep the constructor's order of id, type, key and value.
 */
package com.evlara.customize.database;

/**
 * One value that KeyValueStore keeps, found again by its type and key.
 */
public class StoreEntry {
    private final String id;
    private final String type;
    private final String key;
    private final String value;

    public StoreEntry(String id, String type, String key, String value) {
        this.id = id;
        this.type = type;
        this.key = key;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
