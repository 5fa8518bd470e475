/*
 * Shows one category page of the store feed as a RecyclerView above a 20dp loading footer.
 * onCreate builds a FeedPresenter and a FeedAdapter that share the presenter's items and extras
 * lists, and onResume requests the first page once. The presenter reports back through the
 * FeedViewCallback methods, which toggle the footer and notify the adapter. Scroll events reach
 * onScrollChanged, which records whether the list has left its top, and onDestroy clears the
 * presenter, which destroys each slot's controller.
 */
package com.evlara.customize.store.feed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlara.customize.base.common.util.DensityUtil;
import com.evlara.customize.store.TextColors;
import com.evlara.customize.store.ViewIds;
import com.evlara.customize.store.widget.DividerItemDecoration;
import com.evlara.customize.store.widget.scroll.ObservableRecyclerView;
import com.evlara.customize.store.widget.scroll.ScrollCallbacks;
import com.evlara.customize.store.widget.scroll.ScrollEvent;
import com.evlara.customize.store.ui.widget.StorePageView;

public class FeedFragment extends Fragment implements FeedViewCallback, ScrollCallbacks {

    /**
     * Read from the arguments in onCreate; it stays 0 when no arguments were set.
     */
    private int category;
    ObservableRecyclerView recycler;
    FeedAdapter adapter;
    FeedDataSource presenter;
    /**
     * Guards onResume so only the first resume of this instance loads page 1.
     */
    private boolean initialLoadDone;
    private boolean scrolled;
    private RelativeLayout footer;
    private StorePageView touchInterceptor;
    // The fragment is its own scroll callback, so onScrollChanged below is where scrolled gets
    // set.
    private ScrollCallbacks scrollCallbacks = this;
    /**
     * True from showLoading until hideLoading.
     */
    boolean loading;

    /**
     * Only the category goes through arguments. The interceptor is a plain field; the fragment is
     * its own scroll callback, also when the system recreates it.
     */
    public static FeedFragment newInstance(int category, StorePageView interceptor) {
        FeedFragment fragment = new FeedFragment();
        Bundle args = new Bundle();
        args.putInt("category", category);
        fragment.setArguments(args);
        fragment.setTouchInterceptor(interceptor);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = bundle.getInt("category");
        }
        // The presenter gets this fragment as its FeedViewCallback, and the adapter holds the
        // presenter's own lists, so every insert into those lists must be followed by
        // onItemsInserted.
        presenter = new FeedPresenter(getActivity(), this, category);
        adapter = new FeedAdapter(getActivity(), presenter.getItems(), presenter.getExtraItems());
        initialLoadDone = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        footer = new RelativeLayout(getActivity());
        footer.setId(ViewIds.FOOTER_ID);
        // Footer spans the full width and is 20dp tall.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(getActivity(), 20.0F));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footer.setLayoutParams(lp);
        footer.setBackgroundColor(Color.WHITE);
        buildFooter(footer);

        relativeLayout.addView(footer);
        recycler = new ObservableRecyclerView(getActivity());
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The list ends where the footer begins.
        lp2.addRule(RelativeLayout.ABOVE, footer.getId());
        // The root and the recycler share this one params object.
        relativeLayout.setLayoutParams(lp2);
        recycler.setLayoutParams(lp2);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(getActivity());
        GradientDrawable dividerDrawable = new GradientDrawable();
        dividerDrawable.setColor(Color.parseColor("#f5f5f5"));
        // A 1dp-tall light grey drawable serves as the divider between rows.
        dividerDrawable.setSize(0, DensityUtil.dipToPx(getActivity(), 1));
        divider.setDrawable(dividerDrawable);
        recycler.addItemDecoration(divider);

        // Both the interceptor and the scroll callbacks are read once here, so the setters below
        // only take effect before the view is created.
        recycler.setTouchInterceptionViewGroup(touchInterceptor);
        recycler.setScrollViewCallbacks(scrollCallbacks);

        relativeLayout.addView(recycler);
        return relativeLayout;
    }

    private void buildFooter(RelativeLayout layout) {
        Context context = layout.getContext();
        int dp5 = DensityUtil.dipToPx(context, 5.0F);
        TextView textView = new TextView(context);
        textView.setId(ViewIds.LOADING_TEXT_ID);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The text is centred. The progress bar is placed LEFT_OF it, which needs the text id
        // set first, and the 5dp left padding separates the two.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(lp);
        textView.setText("Loading...");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(TextColors.LIGHT_TEXT_COLOR);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setPadding(dp5, 0, 0, 0);
        layout.addView(textView);

        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // -2 is WRAP_CONTENT.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(-2, -2);
        lp2.addRule(RelativeLayout.LEFT_OF, textView.getId());
        progressBar.setLayoutParams(lp2);
        layout.addView(progressBar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears both lists and destroys every slot's StoreController.
        presenter.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!initialLoadDone) {
            // loadNextPage calls showLoading, which needs the footer and the recycler that
            // onCreateView built.
            presenter.loadNextPage();
            initialLoadDone = true;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter from onCreate is attached now that the recycler exists, and
        // FeedScrollListener is handed this fragment.
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new FeedScrollListener(this));

    }

    @Override
    public void showLoading() {
        footer.setVisibility(View.VISIBLE);
        // Scrolls to the current last row; when there are no rows yet, the argument is -1.
        recycler.scrollToItem(recycler.getAdapter().getItemCount() - 1);
        loading = true;
    }

    @Override
    public void hideLoading() {
        // FeedLoadCallback calls this after each page and after each error.
        footer.setVisibility(View.GONE);
        loading = false;
    }

    @Override
    public void onItemsInserted(int start, int itemCount) {
        // start and itemCount are adapter positions computed in FeedLoadCallback, with slots
        // included.
        adapter.notifyItemRangeInserted(start, itemCount);
    }

    /**
     * True once onScrollChanged has seen a scrollY above 1.
     */
    public boolean isScrolled() {
        return scrolled;
    }

    @Override
    public void onScrollIdle() {

    }

    @Override
    public void onItemSelected(ScrollEvent selectedItem) {

    }

    @Override
    public void onScrollChanged(int scrollY, boolean isFirstEvent, boolean fromTouchEvent) {
        // This is the only place scrolled is set: the list has moved more than 1px from its top.
        scrolled = scrollY > 1;
    }

    /**
     * Replacing the callbacks here also stops onScrollChanged from updating scrolled unless the
     * new callback forwards to this fragment; it must be called before onCreateView.
     */
    public void setScrollCallbacks(ScrollCallbacks scrollCallbacks) {
        this.scrollCallbacks = scrollCallbacks;
    }

    public void setTouchInterceptor(StorePageView touchInterceptor) {
        this.touchInterceptor = touchInterceptor;
    }
}
