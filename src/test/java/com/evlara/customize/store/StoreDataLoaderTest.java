/*
 * Tests StoreDataLoader against the local StandInAdServer, which setUp starts fresh for each test
 * and points the configuration at. It checks paged store items, the failure mapping when the
 * server is down, click reports through AdReporter, and image loading through ImageLoadTask. The
 * callback keeps either the list or the error, and load() waits until one of them is set.
 */
package com.evlara.customize.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.evlara.customize.AdError;
import com.evlara.customize.TestSupport;
import com.evlara.customize.ad.AdCallback;
import com.evlara.customize.ad.AdItem;
import com.evlara.customize.ad.AdReporter;
import com.evlara.customize.ad.util.ImageLoadTask;
import com.evlara.customize.base.common.util.BitmapUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import adserver.StandInAdServer;

@RunWith(RobolectricTestRunner.class)
public class StoreDataLoaderTest {
    private StandInAdServer server;
    private Application context;
    private List<AdItem> loaded;
    private AdError error;
    private final AdCallback callback = new AdCallback() {
        @Override
        public void onListLoaded(ArrayList list) {
            loaded = list;
        }

        @Override
        public void onError(AdError adError) {
            error = adError;
        }

        @Override
        public void onClosed() {
        }
    };

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        server = StandInAdServer.start();
        context = RuntimeEnvironment.getApplication();
        TestSupport.configure(context, server.url(), null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<AdItem> load(int category, int page) throws Exception {
        // loaded is cleared before every call, so the await cannot return early on the list from
        // the previous page.
        loaded = null;
        // The page size is always 8. The server returns the items of the category from (page − 1)
        // × 8 up to page × 8 − 1.
        new StoreDataLoader(context, callback).load(category, 8, page);
        TestSupport.await(() -> loaded != null || error != null);
        return loaded;
    }

    @Test
    public void loadsAPageOfStoreItems() throws Exception {
        // Category 1, page 2 holds items 9 to 16 of that category. Page 3 holds 3 items, so
        // category 1 has 19 items (8 + 8 + 3), and category 3 has none.
        List<AdItem> page = load(1, 2);
        assertEquals(8, page.size());
        AdItem first = page.get(0);
        assertEquals("Voice Memo", first.getTitle());
        assertEquals("Voice Memo is a handy app for every day.", first.getBody());
        assertEquals("26.9MB", first.getSize());
        assertEquals(4.3f, first.getStarRating(), 0.001f);
        assertEquals(1, first.getCategory());
        assertEquals("r009", first.getReportId());
        assertEquals("k333", first.getReportKey());
        // icon and image arrive as full addresses: the server address, then "/images/", then the
        // file name.
        assertEquals(server.url() + "/images/icon_app.png", first.getIcon().getUrl());
        assertEquals(server.url() + "/images/banner.png", first.getImage().getUrl());
        List<AdItem> last = load(1, 3);
        assertEquals(3, last.size());
        assertEquals("Word Daily", last.get(2).getTitle());
        assertTrue(load(3, 1).isEmpty());
    }

    @Test
    public void stoppedServerIsAnError() throws Exception {
        // With the server already stopped, the failed request must surface as INTERNAL_ERROR;
        // load() returns null here because loaded stays unset.
        server.stop();
        load(1, 1);
        assertSame(AdError.INTERNAL_ERROR, error);
    }

    @Test
    public void clickReportReachesTheServer() throws Exception {
        AdItem item = load(2, 1).get(1);
        // Uses the second item of category 2, page 1; the server records the reported id and key
        // as "id/key", which must be "r021/k777".
        AdReporter.getInstance(context).reportClick(item, item.getReportId(), item.getReportKey());
        TestSupport.await(() -> !server.clicks().isEmpty());
        assertEquals(List.of("r021/k777"), server.clicks());
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void imageTaskShowsThePlaceholderThenTheImage() throws Exception {
        AdItem item = load(1, 1).get(0);
        ImageView view = new ImageView(context);
        Bitmap placeholder = BitmapUtils.decode(StoreIcons.defaultItemIcon());
        // The placeholder must be shown as soon as execute is called. The downloaded icon replaces
        // it later, and it is 96 pixels wide.
        new ImageLoadTask(view, item.getIcon().getUrl(), placeholder).execute();
        assertSame(placeholder, shown(view));
        TestSupport.await(() -> shown(view) != placeholder);
        assertEquals(96, shown(view).getWidth());
    }
}
