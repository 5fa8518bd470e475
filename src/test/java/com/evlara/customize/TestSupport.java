/*
 * Robolectric test helpers. Reflection clears static caches so each test starts empty, configure
 * writes settings through KeyValueStore under the type and keys the SDK reads, and await runs the
 * main looper while background threads finish.
 */
package com.evlara.customize;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.evlara.customize.ad.AdReporter;
import com.evlara.customize.database.KeyValueStore;
import com.evlara.customize.database.StoreEntry;
import com.evlara.customize.storage.identity.SettingsCache;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the tests: clears the SDK's singletons between tests, saves the app's settings
 * and waits for work that ends on the main thread.
 */
public final class TestSupport {

    /**
     * Fields are found by name, so renaming any of them in the SDK makes every test fail with
     * NoSuchFieldException.
     */
    public static void resetSingletons() throws Exception {
        set(KeyValueStore.class, "instance", null);
        set(AdReporter.class, "instance", null);
        for (String name : new String[] {"cachedId", "cachedAltId", "cachedTertiary", "cachedExtra", "versionName"}) {
            set(SettingsCache.class, name, null);
        }
        set(SettingsCache.class, "versionCode", -1);
    }

    /**
     * For static fields only: Field.set ignores its null target for statics, setAccessible opens
     * private ones, and a boxed -1 is unboxed into an int field.
     */
    public static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The app's settings: the ad server's address and, unless null, the placement id. */
    public static void configure(Context context, String serverUrl, String placementId) {
        StoreEntry server = new StoreEntry("server", "1", "2802", serverUrl);
        StoreEntry placement = new StoreEntry("placement", "1", "2803", placementId);
        // The placement entry is left out for null, so tests without a placement id have none
        // stored at all.
        KeyValueStore.getInstance(context).saveAll(placementId == null ? Arrays.asList(server) : Arrays.asList(server, placement));
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first runs callbacks already posted, such as StoreDataLoader's result, before
            // the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which is how the loop ends on timeout.
                fail("condition not met in time");
            }
            Thread.sleep(10);
        }
    }
}
