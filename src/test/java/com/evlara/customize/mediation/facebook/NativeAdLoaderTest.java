/*
 * Robolectric tests for the Facebook native ad path. A StoreController built with Builder loads
 * through NativeAdLoader, binds the ad to a view and is then destroyed. Failures reach the
 * AdCallback as AdError.INTERNAL_ERROR, and the loader reports its own failure codes to an
 * AdLoadCallback. Both callbacks and the impression listener write to one ordered list, so each
 * test compares the whole sequence with equality. setUp resets the singletons, so that
 * configuration made through TestSupport.configure in one test does not carry into the next.
 */
package com.evlara.customize.mediation.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.evlara.customize.AdError;
import com.evlara.customize.TestSupport;
import com.evlara.customize.ad.AdCallback;
import com.evlara.customize.ad.AdItem;
import com.evlara.customize.mediation.AdDisplay;
import com.evlara.customize.mediation.AdLoadCallback;
import com.evlara.customize.mediation.AdResult;
import com.evlara.customize.store.Builder;
import com.evlara.customize.store.StoreController;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {
    /**
     * Ordered log shared by every callback in this class; the assertions compare the whole list,
     * so an extra or reordered entry fails the test.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private AdItem loaded;
    private final AdCallback callback = new AdCallback() {
        @Override
        public void onLoaded(AdItem item) {
            // Loading finishes asynchronously, so the test polls this field until it is non-null
            // instead of waiting for an event.
            loaded = item;
        }

        @Override
        public void onError(AdError error) {
            // Only INTERNAL_ERROR is told apart; every other AdError becomes "error", so a test
            // that expects "internal error" fails if any other code is reported.
            events.add(error == AdError.INTERNAL_ERROR ? "internal error" : "error");
        }

        @Override
        public void onClosed() {
        }
    };
    private final AdLoadCallback recorder = new AdLoadCallback() {
        @Override
        public void onLoaded(AdDisplay display, AdResult result) {
            events.add("loaded");
        }

        @Override
        public void onError(AdDisplay display, int errorCode) {
            // The numeric code is kept in the entry so that adapterReportsFailures can assert on
            // its value, for example "failed 0".
            events.add("failed " + errorCode);
        }

        @Override
        public void onImpression(AdDisplay display) {
        }

        @Override
        public void onClosed(AdDisplay display) {
        }
    };

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private long clicksLogged() {
        // Clicks are seen only through log entries under NativeAdLoader.tag whose message is
        // exactly "onAdClicked". They are counted, not just checked for presence, so a click
        // logged after destroy would raise the count to 2.
        return ShadowLog.getLogsForTag(NativeAdLoader.tag).stream().filter(log -> log.msg.equals("onAdClicked")).count();
    }

    @Test
    public void controllerLoadsBindsAndDestroysTheFacebookAd() throws Exception {
        TestSupport.configure(activity, null, "placement-1");
        StoreController controller = new Builder().setCallback(callback)
                .setImpressionListener(() -> events.add("impression")).build();
        controller.load(activity);
        TestSupport.await(() -> loaded != null);
        assertTrue(loaded.getAdView() instanceof MediaView);

        View view = new View(activity);
        activity.setContentView(view);
        // The controller is paused before the view is bound, and the impression is still awaited
        // afterwards, so the test requires binding and impression reporting to work while paused.
        controller.pause();
        controller.bindView(view);
        TestSupport.await(() -> events.contains("impression"));
        view.performClick();
        assertEquals(1, clicksLogged());

        // After destroy, the click count must stay at 1, so the destroyed ad no longer logs clicks
        // on the bound view.
        controller.destroy();
        view.performClick();
        assertEquals(1, clicksLogged());
    }

    @Test
    public void noPlacementIdIsAnInternalErrorWithoutDisplay() {
        TestSupport.configure(activity, null, null);
        StoreController controller = new Builder().setCallback(callback).build();
        controller.load(activity);
        // With no placement id, the error must already be recorded when load returns, because it
        // is asserted without any await.
        assertEquals(List.of("internal error"), events);
        View view = new View(activity);
        controller.bindView(view);
        // Without a loaded ad, bindView must not attach a click listener.
        assertFalse(view.hasOnClickListeners());
    }

    @Test
    public void failedFacebookLoadIsAnInternalError() throws Exception {
        TestSupport.configure(activity, null, "placement-1");
        StoreController controller = new Builder().setCallback(callback).build();
        controller.load(activity);
        // The private StoreController field adView holds the NativeAdLoader. It is read by
        // reflection so that the listener's error path can be driven directly with a Facebook
        // error of code 1001.
        Field display = StoreController.class.getDeclaredField("adView");
        display.setAccessible(true);
        NativeAdLoader loader = (NativeAdLoader) display.get(controller);
        new NativeAdListener(loader, activity).onError(loader.nativeAd, new com.facebook.ads.AdError(1001, "No fill"));
        assertEquals(List.of("internal error"), events);
    }

    @Test
    public void adapterReportsFailures() {
        NativeAdLoader loader = new NativeAdLoader();
        // show is called before any load, and loadAd is given an empty Bundle and null arguments.
        // Together these must record exactly one failure, with code 0.
        loader.show();
        loader.loadAd(activity, recorder, new Bundle(), null, null);
        assertEquals(List.of("failed 0"), events);

        loader.nativeAd = new NativeAd(activity, "placement-1");
        // The listener is handed a NativeAd that is not loader.nativeAd. The loader must treat
        // this as a second failure with code 0, not as a load.
        new NativeAdListener(loader, activity).onAdLoaded(new NativeAd(activity, "placement-2"));
        assertEquals(List.of("failed 0", "failed 0"), events);

        // Each pair is {Facebook error code, expected mapped code}: 1000 gives 2, 1002 gives 1,
        // 2000 and 2001 give 0, and 1001 gives 3.
        int[][] codes = {{1000, 2}, {1002, 1}, {2000, 0}, {2001, 0}, {1001, 3}};
        for (int[] code : codes) {
            assertEquals(code[1], loader.mapErrorCode(new com.facebook.ads.AdError(code[0], "")));
        }
    }
}
