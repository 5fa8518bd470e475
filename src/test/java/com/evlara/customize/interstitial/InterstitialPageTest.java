/*
 * Runs InterstitialPage in a Robolectric activity with an ad fetched through StoreDataLoader from
 * a local test server. The shared callback records each event as a string in order, so tests
 * compare whole event sequences. setUp blocks until the first listed item arrives, and every test
 * uses that item or null; views are found by the ids in InterstitialIds.
 */
package com.evlara.customize.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlara.customize.AdError;
import com.evlara.customize.TestSupport;
import com.evlara.customize.ad.AdCallback;
import com.evlara.customize.ad.AdItem;
import com.evlara.customize.interstitial.InterstitialResources.InterstitialBitmaps;
import com.evlara.customize.interstitial.InterstitialResources.InterstitialIds;
import com.evlara.customize.store.StoreDataLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adserver.StandInAdServer;

@RunWith(RobolectricTestRunner.class)
public class InterstitialPageTest {
    private final List<String> events = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void onListLoaded(ArrayList list) {
            // Keeps only the first item of the page.
            item = (AdItem) list.get(0);
        }

        @Override
        public void onError(AdError error) {
            // INTERNAL_ERROR is recorded apart from other errors, which the null-ad test checks.
            events.add(error == AdError.INTERNAL_ERROR ? "internal error" : "error");
        }

        @Override
        public void onClosed() {
            events.add("closed");
        }

        @Override
        public void onAdShown() {
            events.add("shown");
        }

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }
    };
    private StandInAdServer server;
    private Activity activity;
    private AdItem item;

    @Before
    public void setUp() throws Exception {
        // First, so configure writes into a fresh KeyValueStore rather than one left by a previous
        // test.
        TestSupport.resetSingletons();
        server = StandInAdServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No placement id is stored; the server address alone is enough to fetch items.
        TestSupport.configure(activity, server.url(), null);
        // Category 1, page size 8, page 1; the result is posted to the main looper, which await
        // keeps idling.
        new StoreDataLoader(activity, callback).load(1, 8, 1);
        TestSupport.await(() -> item != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * After these two calls the first test expects exactly one shown event.
     */
    private InterstitialPage show(AdItem ad) {
        InterstitialPage page = new InterstitialPage(activity, ad, callback);
        page.buildView();
        page.showView();
        return page;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Bitmap bitmap(View view) {
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    @Test
    public void showsTheAdAndTheCloseButtonAfterThreeSeconds() {
        show(item);
        assertEquals("Notes Pad", text(InterstitialIds.title));
        assertEquals("10.1MB", text(InterstitialIds.size));
        assertEquals("Notes Pad is a handy app for every day.", text(InterstitialIds.body));
        assertEquals("TRY IT OUT", text(InterstitialIds.action));
        assertSame(InterstitialBitmaps.appBadge, bitmap(activity.findViewById(InterstitialIds.category)));
        ViewGroup stars = activity.findViewById(InterstitialIds.rating);
        int filled = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            // A star counts as filled when it uses the same Bitmap as the first star, so this
            // takes the first star as filled; four matches mean four stars are shown.
            filled += bitmap(stars.getChildAt(i)) == bitmap(stars.getChildAt(0)) ? 1 : 0;
        }
        assertEquals(4, filled);
        assertEquals(List.of("shown"), events);

        View close = activity.findViewById(InterstitialIds.close);
        // At 2900 ms the button is still zero wide; another 200 ms passes the 3000 ms mark and it
        // gets its size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0, close.getLayoutParams().width);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(close.getLayoutParams().width > 0 && close.getLayoutParams().height > 0);
    }

    @Test
    public void closeAndActionReachTheCallback() throws Exception {
        show(item);
        activity.findViewById(InterstitialIds.action).performClick();
        // Keeps idling the main looper until the server has received the click.
        TestSupport.await(() -> !server.clicks().isEmpty());
        assertEquals(List.of("r001/k037"), server.clicks());
        // Robolectric records started activities instead of launching them, so the intent can be
        // read back here.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.example.item1", opened.getDataString());

        activity.findViewById(InterstitialIds.close).performClick();
        // Order matters: shown at display, clicked from the action, closed from the close button,
        // and closing also finishes the activity.
        assertEquals(List.of("shown", "clicked", "closed"), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingAdIsAnInternalErrorAndShowsNothing() {
        show(null);
        assertEquals(List.of("internal error"), events);
        // Zero children in the content frame shows nothing was attached when the ad was missing.
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
