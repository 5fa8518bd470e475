/*
 * Robolectric tests for FeedFragment in category 1, backed by the local StandInAdServer. Every
 * page is 8 app rows (view type 1, AdHolder) followed by one ad slot (view type 2, LayoutHolder).
 * Scrolling to the end shows the footer and loads the next page, until a page comes back shorter
 * than 8. The slot's ad is shown in a MediaView and can be refreshed. A late ItemLoadCallback must
 * not bind into a holder that has moved away from its position.
 */
package com.evlara.customize.store.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlara.customize.TestSupport;
import com.evlara.customize.store.ViewIds;
import com.facebook.ads.MediaView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import adserver.StandInAdServer;

@RunWith(RobolectricTestRunner.class)
// A screen that the first page overfills, so that only scrolling loads the next one.
@Config(qualifiers = "w411dp-h480dp")
public class FeedFragmentTest {
    private StandInAdServer server;
    private FeedFragment fragment;
    private ActivityController<FragmentActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        server = StandInAdServer.start();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        TestSupport.configure(activity, server.url(), "placement-1");
        fragment = FeedFragment.newInstance(1, null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Nine items means the first 8 rows plus the ad slot at position 8.
        TestSupport.await(() -> fragment.adapter.getItemCount() == 9);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AdHolder bindRow(int position) {
        // Builds and binds a row holder directly, so row content can be read without depending on
        // what is laid out on screen.
        AdHolder holder = (AdHolder) fragment.adapter.onCreateViewHolder(fragment.recycler, 1);
        fragment.adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private View footer() {
        return fragment.getView().findViewById(ViewIds.FOOTER_ID);
    }

    private void scrollTo(int position) {
        RecyclerView list = fragment.recycler;
        list.scrollToPosition(position);
        // Measuring and laying out at the list's current size makes the new scroll position take
        // effect at once, which is what lets the scroll tracking notice the end.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    private void scrollToEnd() {
        scrollTo(fragment.adapter.getItemCount() - 1);
    }

    @Test
    public void firstPageShowsEightAppRowsAndAnAdSlot() {
        assertEquals(2, fragment.adapter.getItemViewType(8));
        AdHolder row = bindRow(0);
        assertEquals("Notes Pad", row.titleView.getText().toString());
        assertEquals("10.1MB", row.sizeView.getText().toString());
        // The rating view has 5 star images, and the fourth and fifth must use different drawables
        // for this item.
        ImageView fourth = (ImageView) row.ratingView.getChildAt(3);
        ImageView fifth = (ImageView) row.ratingView.getChildAt(4);
        assertEquals(5, row.ratingView.getChildCount());
        assertNotSame(fourth.getDrawable().getConstantState(), fifth.getDrawable().getConstantState());
        assertEquals(View.GONE, footer().getVisibility());
        View second = fragment.recycler.getChildAt(1);
        // Rows are 75 pixels tall, and the second row starts at or below 75.
        assertEquals(75, second.getHeight());
        assertTrue(second.getTop() >= 75);
    }

    @Test
    public void scrollingToTheEndLoadsPagesUntilAShortOne() throws Exception {
        scrollToEnd();
        // The footer is visible while the next page is loading and hidden again once it arrives.
        assertEquals(View.VISIBLE, footer().getVisibility());
        // Page 2 adds 8 rows and another slot (9 + 9 = 18). Page 3 holds category 1's last 3 items
        // plus a slot (18 + 4 = 22).
        TestSupport.await(() -> fragment.adapter.getItemCount() == 18);
        assertEquals(View.GONE, footer().getVisibility());
        assertEquals("Voice Memo", bindRow(9).titleView.getText().toString());

        scrollToEnd();
        TestSupport.await(() -> fragment.adapter.getItemCount() == 22);
        scrollToEnd();
        TestSupport.await(() -> true);
        // After the short third page, scrolling to the end again must not load anything more, and
        // the count must stay at 22.
        assertEquals(22, fragment.adapter.getItemCount());
        assertEquals(View.GONE, footer().getVisibility());
    }

    @Test
    public void recreatedPageStillTracksItsScroll() throws Exception {
        controller.recreate();
        // The old fragment reference belongs to the destroyed activity, so the restored instance
        // is taken from the new fragment manager.
        fragment = (FeedFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        TestSupport.await(() -> fragment.adapter.getItemCount() == 9);
        assertFalse(fragment.isScrolled());
        scrollToEnd();
        // isScrolled starts false after recreation and becomes true after scrolling, so scroll
        // tracking must be attached again to the new list.
        assertTrue(fragment.isScrolled());
    }

    @Test
    public void clickOnARowArrowReachesTheClickRecord() throws Exception {
        // The arrow on row 5 of page 1 must report "r006/k222" to the server.
        bindRow(5).actionButton.performClick();
        TestSupport.await(() -> !server.clicks().isEmpty());
        assertEquals(List.of("r006/k222"), server.clicks());
    }

    private View slotContent() {
        RecyclerView.ViewHolder holder = fragment.recycler.findViewHolderForAdapterPosition(8);
        // Returns null when position 8 has no holder laid out. Otherwise it returns the first
        // child of the slot's container, where the ad view sits.
        return holder == null ? null : ((LayoutHolder) holder).container.getChildAt(0);
    }

    @Test
    public void adSlotShowsTheAdAndRefreshSwapsInAFreshSlot() throws Exception {
        scrollTo(8);
        TestSupport.await(() -> slotContent() instanceof MediaView);
        ViewGroup container = ((LayoutHolder) fragment.recycler.findViewHolderForAdapterPosition(8)).container;
        ViewGroup tryButton = container.findViewById(ViewIds.AD_CONTENT_ID);
        // The label is the second child of the AD_CONTENT_ID group, and the same holds for the
        // Refresh group below.
        assertEquals("Try it out", ((TextView) tryButton.getChildAt(1)).getText().toString());
        ViewGroup refresh = container.findViewById(ViewIds.AD_CLOSE_BUTTON_ID);
        assertEquals("Refresh", ((TextView) refresh.getChildAt(1)).getText().toString());
        View buttons = (View) refresh.getParent();
        // The buttons sit near the bottom of the container: the space below them is smaller than
        // their own height.
        assertTrue(container.getHeight() - buttons.getBottom() < buttons.getHeight());
        View firstAd = slotContent();
        Object firstSlot = fragment.presenter.getExtraItems().get(0);

        refresh.performClick();
        // Refresh must replace the slot's FeedItem in getExtraItems() synchronously, before the
        // new ad arrives.
        assertNotSame(firstSlot, fragment.presenter.getExtraItems().get(0));
        TestSupport.await(() -> slotContent() instanceof MediaView && slotContent() != firstAd);
        FeedItem slot = (FeedItem) fragment.presenter.getExtraItems().get(0);
        assertTrue(slot.getAdItem() != null);

        // An ad that arrives after its holder left the row is not bound into that holder.
        LayoutHolder moved = (LayoutHolder) fragment.adapter.onCreateViewHolder(fragment.recycler, 2);
        new ItemLoadCallback(fragment.adapter, slot, moved, 8).onLoaded(slot.getAdItem());
        // Position 8 is passed, but the new holder was never bound there, so its container must
        // stay empty.
        assertEquals(0, moved.container.getChildCount());
    }
}
