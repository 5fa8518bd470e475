/*
 * Loads one page of store items over HTTP on a new background thread, then hands the parsed list,
 * or an error, to the AdCallback on the main thread. serverUrl reads the base address from
 * KeyValueStore, and load appends the query. fetch does a blocking GET and returns the body as
 * text, and the thread turns each element of the JSON array into an AdItem.
 */
package com.evlara.customize.store;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evlara.customize.AdError;
import com.evlara.customize.ad.AdCallback;
import com.evlara.customize.ad.AdItem;
import com.evlara.customize.base.log.report.ErrorReporter;
import com.evlara.customize.database.KeyValueStore;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Fetches pages of store items from the ad server. The server's address is the app's setting in
 * KeyValueStore (type "1", key "2802"), for example "http://127.0.0.1:8080".
 */
public class StoreDataLoader {
    private final Context context;
    private final AdCallback callback;
    /**
     * Bound to the main looper, so callback methods run on the UI thread whichever thread posts
     * them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public StoreDataLoader(Context context, AdCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public static String serverUrl(Context context) {
        // Null when nothing is stored under that type and key.
        return KeyValueStore.getInstance(context).findValue("1", "2802");
    }

    /**
     * The body of a successful GET, as text.
     */
    public static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 becomes an IOException carrying the code and URL, which
            // load turns into onError.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // The whole body is buffered before decoding, so a multi-byte UTF-8 character
                // split across two reads still decodes correctly.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Answers onListLoaded with the page's items, or onError, on the main thread.
     */
    public void load(final int category, final int pageSize, final int page) {
        // Example: category 1, size 8 and page 1 give the server address followed by
        // /store?category=1&size=8&page=1.
        final String url = serverUrl(context) + "/store?category=" + category + "&size=" + pageSize
                + "&page=" + page;
        new Thread(() -> {
            // Stays null when the fetch or the parse of the JSON array throws; that null is what
            // selects onError below.
            ArrayList<AdItem> items = null;
            try {
                JSONArray array = new JSONArray(fetch(url));
                items = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    items.add(AdItem.fromJson(array.getJSONObject(i)));
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
            // The posted lambda needs an effectively final variable, and items is reassigned
            // above.
            final ArrayList<AdItem> result = items;
            handler.post(() -> {
                if (result != null) {
                    // An empty array still counts as success and delivers an empty list.
                    callback.onListLoaded(result);
                } else {
                    callback.onError(AdError.INTERNAL_ERROR);
                }
            });
        }).start();
    }
}
