/*
 * Hosts the store screen: a header with an optional ad card and a horizontal item list, above two
 * tabs and a pager of two feed pages, all inside a StorePageView that lets the header scroll away.
 * The view comes from StoreLayoutBuilder, and onViewCreated wires every part by id. The controller
 * given to setPresenter is then started from onResume and calls back through the StoreView methods
 * to show loading, items and the ad. Several fields are package-private because PageListener and
 * ScrollListener read and change them directly.
 */
package com.evlara.customize.store.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlara.customize.ad.AdItem;
import com.evlara.customize.base.common.util.BitmapUtils;
import com.evlara.customize.base.common.util.DensityUtil;
import com.evlara.customize.store.StoreIcons;
import com.evlara.customize.store.ViewIds;
import com.evlara.customize.store.feed.FeedFragment;
import com.evlara.customize.store.ui.widget.StorePageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreFragment extends Fragment
  implements View.OnClickListener, StoreView
{
  /**
   * The adapter holds this same list object, so it must be changed in place and never reassigned.
   */
  private List items;
  private ItemAdapter adapter;
  private RecyclerView recyclerView;
  private StorePagerAdapter pagerAdapter;
  List pages;
  private RelativeLayout adContainer;
  private StorePageView scrollLayout;
  LinearLayout headerLayout;
  private RelativeLayout loadingView;
  private String title;
  private boolean loaded;
  private Toolbar toolbar;
  private StoreController presenter;
  CheckedTextView tabFirst;
  CheckedTextView tabSecond;
  ViewPager viewPager;
  private View overlay;
  private View placeholderView;
  /**
   * measureHeader sets this value, and ScrollListener uses it as the farthest the header may move
   * up.
   */
  int headerHeight;

  public static StoreFragment newInstance(String title)
  {
    StoreFragment fragment = new StoreFragment();
    Bundle bundle = new Bundle();
    bundle.putString("title", title);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * This runs from onCreate, before onViewCreated has found scrollLayout, so onViewCreated gives
   * the pages their touch interceptor again once the view exists.
   */
  private void createPages()
  {
    this.pages = new ArrayList();
    FeedFragment page1 = FeedFragment.newInstance(1, this.scrollLayout);
    this.pages.add(page1);
    FeedFragment page2 = FeedFragment.newInstance(2, this.scrollLayout);
    this.pages.add(page2);
  }

  @Override
  public void showLoading()
  {
    this.loadingView.setVisibility(View.VISIBLE);
  }

  @Override
  public void showItem(AdItem item)
  {
      // Does nothing unless the fragment is visible. The overlay and ad container exist only when
      // AD_ENABLED.
      if (this.isVisible())
      {
        if (this.overlay != null) {
            this.overlay.setVisibility(View.VISIBLE);
        }
        if ((this.adContainer != null) && (item != null) && (item.getAdView() != null))
        {
          View adView = item.getAdView();
          int adHeight = DensityUtil.dipToPx(this.getActivity(), 150.0F);
          RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight);
          adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
          adView.setLayoutParams(adParams);
          // The store ad is paused and bound to placeholderView (the view with AD_CONTENT_ID). The
          // container's old content is then replaced, and the header is measured again for its new
          // height.
          this.presenter.getStoreAd().pause();
          this.presenter.getStoreAd().bindView(this.placeholderView);
          if (adView != null) {
            this.adContainer.removeAllViews();
            this.adContainer.addView(adView);
            this.measureHeader();
          }
        }
      }
  }

  public void setPresenter(StoreController controller)
  {
      this.presenter = controller;
  }

  @Override
  public void showItemList(List res)
  {
      // Results that arrive while the fragment is not visible are dropped, not queued. Otherwise
      // the contents are replaced in place and shuffled, so each load shows the items in a random
      // order.
      if (this.isVisible())
      {
        this.items.clear();
        this.items.addAll(res);
        Collections.shuffle(this.items);
        this.adapter.notifyDataSetChanged();
      }
  }

  @Override
  public void showEmpty()
  {
       loadingView.setVisibility(View.GONE);
  }

  @Override
  public void hideLoading()
  {
    // Hiding the overlay changes the header's height, so the header is measured again. Without an
    // overlay, neither step runs.
    if (this.overlay != null) {
        this.overlay.setVisibility(View.GONE);
        this.measureHeader();
    }
  }

  @Override
  public void onAdLoading()
  {
    // Shows a 150dp placeholder image in the ad container until showItem replaces it.
    if ((this.isVisible()) && (this.adContainer != null))
    {
      ImageView img = new ImageView(this.getActivity());
      int adHeight = DensityUtil.dipToPx(this.getActivity(), 150.0F);
      RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight);
      imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      img.setLayoutParams(imageParams);
      img.setImageBitmap(BitmapUtils.decode(StoreIcons.adPlaceholderImage()));
      this.adContainer.removeAllViews();
      this.adContainer.addView(img);
    }
  }

  /**
   * Measures the whole scroll layout with no size limits and keeps the header's measured height,
   * so the value can be larger than what fits on screen. It must run after onViewCreated has found
   * scrollLayout and headerLayout.
   */
  public void measureHeader()
  {
    this.scrollLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    this.headerHeight = this.headerLayout.getMeasuredHeight();
  }

  @Override
  public void onClick(View view)
  {
    int id = view.getId();
    // The Refresh button restarts the store ad. The tabs switch pages, and PageListener then
    // updates their selected state.
    if (id ==  ViewIds.AD_CLOSE_BUTTON_ID)
    {
        this.presenter.initStoreAd();
    }
    else if (id == ViewIds.APP_TAB)
    {
        this.viewPager.setCurrentItem(0);
    }
    else if (id == ViewIds.GAME_TAB)
    {
        this.viewPager.setCurrentItem(1);
    }
    else if (id == ViewIds.BACK_BUTTON_ID)
    {
        this.getActivity().finish();
    }
  }

  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    Bundle arguments = this.getArguments();
    if (arguments != null) {
        this.title = arguments.getString("title");
    }
    this.items = new ArrayList();
    this.adapter = new ItemAdapter(this.getActivity(), this.items);
    this.createPages();
    // pages must be built before the pager adapter, which receives that list.
    this.pagerAdapter = new StorePagerAdapter(this.getChildFragmentManager(), this.pages);
  }

  @Override
  public View onCreateView(LayoutInflater li, ViewGroup vg, Bundle bundle)
  {
    return StoreLayoutBuilder.buildPage(this.getActivity());
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    this.presenter.clearItems();
    this.presenter.clearItems();
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // onViewCreated resets loaded, so data and the ad load on the first resume after each new
    // view, not on every resume. The presenter must be set before this runs.
    if (!this.loaded)
    {
      this.presenter.loadData();
      if (StoreIcons.AD_ENABLED) {
        this.presenter.initStoreAd();
      }
      this.measureHeader();
      this.loaded = true;
    }
  }

  @Override
  public void onViewCreated(View view, Bundle bundle)
  {
    super.onViewCreated(view, bundle);
    this.scrollLayout = ((StorePageView)view.findViewById(ViewIds.SCROLL_LAYOUT));
    // The listener is attached before headerLayout is found. This works because it reads
    // headerLayout only when a gesture arrives.
    for (Object page : this.pages) {
      ((FeedFragment)page).setTouchInterceptor(this.scrollLayout);
    }
    this.scrollLayout.setScrollInterceptionListener(new ScrollListener(this, this.getActivity()));
    this.headerLayout = ((LinearLayout)view.findViewById(ViewIds.HEADER_ID));
    // Without AD_ENABLED the ad views stay null, which is why the other methods check overlay and
    // adContainer before using them.
    if (StoreIcons.AD_ENABLED)
    {
      this.overlay = view.findViewById(ViewIds.PANEL);
      this.adContainer = ((RelativeLayout)view.findViewById(ViewIds.AD_CONTAINER));
      this.placeholderView = view.findViewById(ViewIds.AD_CONTENT_ID);
      View refreshButton = view.findViewById(ViewIds.AD_CLOSE_BUTTON_ID);
      refreshButton.setOnClickListener(this);
    }

    this.recyclerView = ((RecyclerView)view.findViewById(ViewIds.LIST_ID));
    LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false);
    this.recyclerView.setLayoutManager(layoutManager);
    this.recyclerView.setAdapter(this.adapter);
    this.viewPager = ((ViewPager)view.findViewById(ViewIds.PAGER_ID));
    this.viewPager.setAdapter(this.pagerAdapter);
    this.tabFirst = ((CheckedTextView)view.findViewById(ViewIds.APP_TAB));
    this.tabFirst.setOnClickListener(this);
    this.tabSecond = ((CheckedTextView)view.findViewById(ViewIds.GAME_TAB));
    this.tabSecond.setOnClickListener(this);
    this.viewPager.setOnPageChangeListener(new PageListener(this));
    // Sets the tabs to match the pager's first page before any page change has been reported.
    this.tabFirst.setSelected(true);
    this.tabSecond.setSelected(false);
    this.loaded = false;
    this.loadingView = ((RelativeLayout)view.findViewById(ViewIds.LOADING_LAYOUT));
    this.toolbar = ((Toolbar)view.findViewById(ViewIds.TOOLBAR_ID));
    View closeButton = this.toolbar.findViewById(ViewIds.BACK_BUTTON_ID);
    closeButton.setOnClickListener(this);
    TextView titleText = (TextView)this.toolbar.findViewById(ViewIds.TOOLBAR_TITLE_ID);
    titleText.setText(this.title);
  }
}
