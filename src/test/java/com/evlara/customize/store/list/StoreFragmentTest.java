/*
 * Robolectric tests for StoreFragment with a StorePresenter on a tall screen, backed by the local
 * StandInAdServer. They cover the toolbar title and the six-item horizontal hot list, the ad panel
 * with its Try and Refresh buttons, the panel staying hidden when the ad fails, click reports,
 * tabs and pager following each other, the back button finishing the activity, and drag gestures
 * that collapse and restore the header through its top margin.
 */
package com.evlara.customize.store.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlara.customize.TestSupport;
import com.evlara.customize.store.ViewIds;
import com.evlara.customize.store.ui.widget.StorePageView;
import com.facebook.ads.MediaView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import adserver.StandInAdServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StoreFragmentTest {
    private StandInAdServer server;
    private FragmentActivity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        server = StandInAdServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a fresh activity on each call. A null placementId makes the ad load fail. The
     * presenter is set on the fragment before the fragment is added.
     */
    private void open(String placementId) throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestSupport.configure(activity, server.url(), placementId);
        StoreFragment fragment = StoreFragment.newInstance("App Store");
        fragment.setPresenter(new StorePresenter(activity, fragment));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
    }

    private List<String> hotTitles() {
        RecyclerView list = root.findViewById(ViewIds.LIST_ID);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every position is bound into a newly created holder, so all items are read whether
            // or not they are laid out on screen.
            RecyclerView.ViewHolder holder = list.getAdapter().onCreateViewHolder(list, 0);
            list.getAdapter().onBindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(ViewIds.TITLE_VIEW_ID)).getText().toString());
        }
        return titles;
    }

    @Test
    public void showsTitleAndHotListOnceLoaded() throws Exception {
        open("placement-1");
        assertEquals("App Store", ((TextView) root.findViewById(ViewIds.TOOLBAR_TITLE_ID)).getText().toString());
        TestSupport.await(() -> hotTitles().size() == 6);
        assertEquals(View.GONE, root.findViewById(ViewIds.LOADING_LAYOUT).getVisibility());
        List<String> titles = hotTitles();
        // Only checks that all six titles are present, not their order.
        assertTrue(titles.toString(), titles.containsAll(List.of("Notes Pad", "Photo Frame", "Weather Now",
                "Block Drop", "Space Run", "Word Hunt")));
        RecyclerView list = root.findViewById(ViewIds.LIST_ID);
        TestSupport.await(() -> list.getChildCount() > 1);
        // Hot items are 80 pixels wide and sit side by side with no gap, so the second starts at
        // 80.
        assertEquals(80, list.getChildAt(0).getWidth());
        assertEquals(80, list.getChildAt(1).getLeft());
    }

    private View adShown() {
        return ((ViewGroup) root.findViewById(ViewIds.AD_CONTAINER)).getChildAt(0);
    }

    @Test
    public void adPanelShowsTheAdAndRefreshLoadsANewOne() throws Exception {
        open("placement-1");
        TestSupport.await(() -> adShown() instanceof MediaView);
        View panel = root.findViewById(ViewIds.PANEL);
        assertEquals(View.VISIBLE, panel.getVisibility());
        View tryButton = panel.findViewById(ViewIds.AD_CONTENT_ID);
        assertEquals("Try it out", ((TextView) ((ViewGroup) tryButton).getChildAt(1)).getText().toString());
        View refresh = panel.findViewById(ViewIds.AD_CLOSE_BUTTON_ID);
        assertEquals("Refresh", ((TextView) ((ViewGroup) refresh).getChildAt(1)).getText().toString());
        View firstAd = adShown();

        refresh.performClick();
        // Right after refresh, the container shows an ImageView until the new ad arrives; that ad
        // must be a different MediaView.
        assertTrue(adShown() instanceof ImageView);
        TestSupport.await(() -> adShown() instanceof MediaView);
        assertNotSame(firstAd, adShown());
    }

    @Test
    public void failedAdLoadLeavesThePanelHidden() throws Exception {
        // With no placement id the ad fails, and the panel must stay GONE while the hot list still
        // loads.
        open(null);
        TestSupport.await(() -> hotTitles().size() == 6);
        assertEquals(View.GONE, root.findViewById(ViewIds.PANEL).getVisibility());
    }

    @Test
    public void clickOnHotItemReachesTheClickRecord() throws Exception {
        open("placement-1");
        TestSupport.await(() -> hotTitles().size() == 6);
        RecyclerView list = root.findViewById(ViewIds.LIST_ID);
        RecyclerView.ViewHolder holder = list.getAdapter().onCreateViewHolder(list, 0);
        list.getAdapter().onBindViewHolder(holder, 0);
        String title = ((TextView) holder.itemView.findViewById(ViewIds.TITLE_VIEW_ID)).getText().toString();
        holder.itemView.performClick();
        TestSupport.await(() -> !server.clicks().isEmpty());
        // titles and pairs are parallel lists. The bound first title chooses the expected click
        // pair; for example, "Space Run" at index 4 expects "r021/k777". Which item comes first is
        // not fixed by the test.
        List<String> titles = List.of("Notes Pad", "Photo Frame", "Weather Now", "Block Drop", "Space Run", "Word Hunt");
        List<String> pairs = List.of("r001/k037", "r002/k074", "r003/k111", "r020/k740", "r021/k777", "r022/k814");
        assertEquals(List.of(pairs.get(titles.indexOf(title))), server.clicks());
    }

    @Test
    public void tabsAndPagerFollowEachOtherAndBackFinishes() throws Exception {
        open("placement-1");
        ViewPager pager = root.findViewById(ViewIds.PAGER_ID);
        CheckedTextView appTab = root.findViewById(ViewIds.APP_TAB);
        CheckedTextView gameTab = root.findViewById(ViewIds.GAME_TAB);
        gameTab.performClick();
        // Clicking the game tab moves the pager to page 1 and selects that tab; setting the pager
        // back to 0 must reselect the app tab, so the link works in both directions.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(gameTab.isSelected());
        assertFalse(appTab.isSelected());
        pager.setCurrentItem(0);
        assertTrue(appTab.isSelected());
        assertFalse(gameTab.isSelected());

        root.findViewById(ViewIds.BACK_BUTTON_ID).performClick();
        // The back button must finish the hosting activity.
        assertTrue(activity.isFinishing());
    }

    /** One gesture: a touch at (x, y), moves by each of dys from there, and a lift at the last. */
    private void drag(StorePageView page, float x, float y, float... dys) {
        // All events share the down time start and are spaced 10 ms apart. Each move is an offset
        // from y, not a step from the previous move, so dys of -60 and -120 give moves at y − 60
        // and y − 120 and a lift at y − 120.
        long start = SystemClock.uptimeMillis();
        long time = start;
        page.dispatchTouchEvent(MotionEvent.obtain(start, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (float dy : dys) {
            time += 10;
            page.dispatchTouchEvent(MotionEvent.obtain(start, time, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(start, time + 10, MotionEvent.ACTION_UP, x, y + dys[dys.length - 1], 0));
    }

    private int headerMargin() {
        // A negative top margin means the header has been pushed up.
        return ((LinearLayout.LayoutParams) root.findViewById(ViewIds.HEADER_ID).getLayoutParams()).topMargin;
    }

    @Test
    public void draggingAFeedCollapsesAndRestoresTheHeader() throws Exception {
        open("placement-1");
        TestSupport.await(() -> hotTitles().size() == 6);
        StorePageView page = root.findViewById(ViewIds.SCROLL_LAYOUT);
        View header = root.findViewById(ViewIds.HEADER_ID);
        View pager = root.findViewById(ViewIds.PAGER_ID);
        // A point 40 pixels below the top of the pager: the pager's top within its parent plus the
        // parent's top.
        float y = ((View) pager.getParent()).getTop() + pager.getTop() + 40;

        drag(page, 100, y, -60, -120);
        int collapsed = headerMargin();
        // Dragging up by 120 must collapse the header at least partly.
        assertTrue("margin " + collapsed, collapsed < 0);

        drag(page, 100, y, 30, 60);
        int restored = headerMargin();
        // Dragging down by 60 must bring the header back at least partly.
        assertTrue(collapsed + " -> " + restored, restored > collapsed);

        // Hidden header, feed scrolled: one drag down scrolls the feed to its top, then brings the header back.
        drag(page, 100, y, -500, -1000);
        // A long upward drag hides the header fully and scrolls the feed. A further upward drag
        // leaves the margin unchanged, so this value is its lowest.
        int hidden = headerMargin();
        drag(page, 100, y, -100, -200);
        assertEquals(hidden, headerMargin());
        // This drag must reach 500 pixels, further than the feed's scroll, so that after the feed
        // reaches its top the header margin rises above hidden.
        drag(page, 100, y, 20, 300, 400, 500);
        assertTrue(hidden + " -> " + headerMargin(), headerMargin() > hidden);
    }
}
