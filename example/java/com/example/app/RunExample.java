/*
 * A Robolectric test that starts StandInAdServer, points the SDK at it through ExampleSettings,
 * then opens StoreActivity and InterstitialActivity and prints the text their views show. Results
 * reach the views only after queued main-looper work runs, so waitFor repeatedly drains the main
 * looper and sleeps briefly until a condition holds. feed finds the second list by walking the
 * view tree, and bind reads rows by creating and binding holders through the adapter, with no
 * layout pass. The server is stopped in finally, so a failed wait or a bad cast does not leave it
 * running.
 */
package com.example.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlara.customize.interstitial.InterstitialResources.InterstitialIds;
import com.evlara.customize.store.ViewIds;
import com.evlara.customize.store.widget.scroll.ObservableRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import adserver.StandInAdServer;

/**
 * Runs the example app on Robolectric against the stand-in ad server and prints what its screens
 * show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RunExample {

    /**
     * Polls at most 1000 times, about ten seconds of sleeping plus idle time, and returns quietly
     * on timeout. A timeout therefore shows up only in whatever the caller does next.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // Runs the tasks queued on the main looper, so posted results reach the views between
            // polls.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Returns the first ObservableRecyclerView met in depth-first child order, or null when the
     * tree has none.
     */
    private static RecyclerView feed(View view) {
        if (view instanceof ObservableRecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = feed(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Throws if the row has no view with that id, or if that view is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Creates a fresh holder for the row's view type and binds the position into it, so rows that
     * are off screen can be read too. The holder is never attached to the list.
     */
    private static View bind(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().onCreateViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void run() throws Exception {
        StandInAdServer server = StandInAdServer.start();
        try {
            ExampleSettings.apply(RuntimeEnvironment.getApplication(), server.url());
            // The window is attached before the activity resumes, as on a device, so that the store
            // is visible when its first results arrive.
            ViewGroup store = Robolectric.buildActivity(StoreActivity.class)
                    .create().start().postCreate(null).visible().resume().get().findViewById(android.R.id.content);
            RecyclerView hot = store.findViewById(ViewIds.LIST_ID);
            // Waits until the hot list holds six items and the feed exists with at least one row.
            waitFor(() -> hot.getAdapter().getItemCount() == 6 && feed(store) != null
                    && feed(store).getAdapter().getItemCount() > 0);
            System.out.println("Store toolbar: " + text(store, ViewIds.TOOLBAR_TITLE_ID));
            for (int i = 0; i < hot.getAdapter().getItemCount(); i++) {
                System.out.println("HOT: " + text(bind(hot, i), ViewIds.TITLE_VIEW_ID));
            }
            RecyclerView feed = feed(store);
            // Reads the first three feed rows, so the feed must hold at least three items by now.
            for (int i = 0; i < 3; i++) {
                View row = bind(feed, i);
                System.out.println("Feed row: " + text(row, ViewIds.TITLE_VIEW_ID) + " (" + text(row, ViewIds.SIZE_VIEW_ID) + ")");
            }

            // setup() runs the activity through create, start, resume and visible. Its load still
            // finishes later, so the title is read only after the next wait.
            View page = Robolectric.buildActivity(InterstitialActivity.class).setup().get().getWindow().getDecorView();
            // The title view exists only once onListLoaded has built and shown the page.
            waitFor(() -> page.findViewById(InterstitialIds.title) != null);
            System.out.println("Interstitial: " + text(page, InterstitialIds.title));
        } finally {
            server.stop();
        }
    }
}
