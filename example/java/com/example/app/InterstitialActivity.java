/*
 * Starts a StoreDataLoader load when the activity is created. When the list arrives, it builds and
 * shows an InterstitialPage for the list's first item, and a load error closes the activity. The
 * page field connects the load result to back handling: back works as usual until the page exists,
 * and after that the page gets the first chance to use it.
 */
package com.example.app;

import android.app.Activity;
import android.os.Bundle;

import com.evlara.customize.AdError;
import com.evlara.customize.ad.AdCallback;
import com.evlara.customize.ad.AdItem;
import com.evlara.customize.interstitial.InterstitialPage;
import com.evlara.customize.store.StoreDataLoader;

import java.util.ArrayList;

/**
 * Shows the SDK's interstitial page for the first game that the SDK loads.
 */
public class InterstitialActivity extends Activity {
    private InterstitialPage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AdCallback callback = new AdCallback() {
            @Override
            public void onListLoaded(ArrayList list) {
                // Only item 0 is used, so an empty list makes get(0) throw. Passing this gives the
                // page the same callback, so its close, show and click events come back here.
                page = new InterstitialPage(InterstitialActivity.this, (AdItem) list.get(0), this);
                page.buildView();
                page.showView();
            }

            @Override
            public void onError(AdError error) {
                finish();
            }

            @Override
            public void onClosed() {
            }
        };
        new StoreDataLoader(this, callback).load(2, 1, 1);
    }

    @Override
    public void onBackPressed() {
        // A true result from the page means it used the back press and the activity stays open. A
        // false result, or no page yet, falls through to the normal finish.
        if (page == null || !page.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
