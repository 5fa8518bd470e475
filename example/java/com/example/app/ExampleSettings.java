/*
 * Saves two StoreEntry rows, one for the ad server's url and one for PLACEMENT_ID, in the SDK's
 * KeyValueStore with one saveAll call. RunExample calls apply before it opens any screen.
 */
package com.example.app;

import android.content.Context;

import com.evlara.customize.database.KeyValueStore;
import com.evlara.customize.database.StoreEntry;

import java.util.Arrays;

/**
 * The app's part of the configuration: the ad server's address and the placement id, saved in
 * the SDK's own settings store.
 */
public final class ExampleSettings {
    public static final String PLACEMENT_ID = "example-placement";

    public static void apply(Context context, String serverUrl) {
        KeyValueStore.getInstance(context).saveAll(Arrays.asList(
                new StoreEntry("server", "1", "2802", serverUrl),
                new StoreEntry("placement", "1", "2803", PLACEMENT_ID)));
    }
}
