/*
 * A process-wide singleton that builds a click url from the configured server address plus the
 * url-encoded report id and key. It fetches that url on a new thread for each click. A failure is
 * only logged through ErrorReporter and is never passed back to the caller.
 */
package com.evlara.customize.ad;

import android.content.Context;
import android.net.Uri;

import com.evlara.customize.base.log.report.ErrorReporter;
import com.evlara.customize.store.StoreDataLoader;

/**
 * Sends click reports to the ad server, off the main thread.
 */
public class AdReporter {
    private static AdReporter instance;

    private final Context context;

    private AdReporter(Context context) {
        this.context = context;
    }

    public static synchronized AdReporter getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton does not hold on to an activity.
            instance = new AdReporter(context.getApplicationContext());
        }
        return instance;
    }

    public void reportClick(AdItem item, String reportId, String reportKey) {
        // Example: reportId "a b" and reportKey "k" give the server url followed by
        // "/click?id=a%20b&key=k".
        final String url = StoreDataLoader.serverUrl(context) + "/click?id=" + Uri.encode(reportId)
                + "&key=" + Uri.encode(reportKey);
        new Thread(() -> {
            try {
                StoreDataLoader.fetch(url);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }).start();
    }
}
