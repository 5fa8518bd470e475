/*
 * Tests KeyValueStore on a Robolectric SQLite database: values saved by type and key are found
 * again and are not stored as plain text, and saving an existing entry id replaces its row.
 */
package com.evlara.customize.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evlara.customize.TestSupport;
import com.evlara.customize.crypto.Digest;
import com.evlara.customize.storage.identity.SettingsCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyValueStoreTest {
    private Application context;
    private KeyValueStore store;

    @Before
    public void setUp() throws Exception {
        // Done first, so getInstance cannot return an instance left over from an earlier test.
        TestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        store = KeyValueStore.getInstance(context);
    }

    private List<String> storedValues() {
        // The file name is the Digest of the settings id plus a fixed suffix; the test opens that
        // file directly to see the raw rows.
        String name = Digest.digest(SettingsCache.getId(context) + "b4He8gfg");
        List<String> values = new ArrayList<>();
        // Flag 0 opens the file read-write; try-with-resources closes the cursor, then the
        // database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(name).getPath(), null, 0);
             Cursor cursor = db.rawQuery("select a from b5I3klfg", null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    @Test
    public void savesEncipheredValuesAndFindsThemBack() {
        assertTrue(store.saveAll(Arrays.asList(new StoreEntry("e1", "1", "2801", "first"),
                new StoreEntry("e2", "1", "2802", "http://server:8080"),
                new StoreEntry("e3", "2", "2801", "drittes Stück"))));
        assertEquals("first", store.findValue("1", "2801"));
        assertEquals("http://server:8080", store.findValue("1", "2802"));
        assertEquals("drittes Stück", store.findValue("2", "2801"));
        List<String> stored = storedValues();
        assertEquals(3, stored.size());
        // Proves only that the plain values are absent from column a, not how they are enciphered.
        assertFalse(stored.contains("first") || stored.contains("http://server:8080") || stored.contains("drittes Stück"));
    }

    @Test
    public void sameIdUpdatesAndEmptyOrUnknownFail() {
        store.saveAll(Arrays.asList(new StoreEntry("e1", "1", "2803", "old")));
        assertTrue(store.saveAll(Arrays.asList(new StoreEntry("e1", "1", "2803", "new"))));
        assertEquals("new", store.findValue("1", "2803"));
        // One row after two saves with id e1 shows an update, not a second insert.
        assertEquals(1, storedValues().size());
        // An empty list reports false rather than success with nothing done.
        assertFalse(store.saveAll(Collections.emptyList()));
        assertNull(store.findValue("1", "9999"));
    }
}
