package com.evlara.customize.store.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlara.customize.TestSupport;
import com.evlara.customize.store.ViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adserver.StandInAdServer;

@RunWith(RobolectricTestRunner.class)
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
        assertTrue(titles.toString(), titles.containsAll(List.of("Notes Pad", "Photo Frame", "Weather Now",
                "Block Drop", "Space Run", "Word Hunt")));
    }
}
