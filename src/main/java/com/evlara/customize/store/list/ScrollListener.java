/*
 * Lets the page drag its collapsible header by changing the header's top margin. shouldIntercept
 * decides whether a gesture belongs to the header; onScrollStart records the current margin, each
 * onScroll adds dy to that record, and onScrollEnd clears it. It reads headerLayout, headerHeight,
 * viewPager and pages directly from the fragment.
 */
package com.evlara.customize.store.list;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.evlara.customize.store.feed.FeedFragment;
import com.evlara.customize.store.ui.widget.ScrollInterceptionListener;

class ScrollListener implements ScrollInterceptionListener
{
  private float startMargin;
  private int touchSlop = 0;
  final StoreFragment fragment;

  public ScrollListener(StoreFragment fragment, Context context)
  {
    this.fragment = fragment;
    ViewConfiguration configuration = ViewConfiguration.get(context);
    this.touchSlop = configuration.getScaledTouchSlop();
  }

  @Override
  public void onScroll(MotionEvent evt , float dx, float dy)
  {
    // The result is clamped to the range from -headerHeight to 0. With headerHeight 300 and a
    // start of -100, dy -250 gives -350, which becomes -300 (fully hidden); dy 150 gives 50, which
    // becomes 0 (fully shown).
    float offset = this.startMargin + dy;
    if (offset < -this.fragment.headerHeight) {
        offset = -this.fragment.headerHeight;
    }
    if (offset > 0.0F) {
        offset = 0.0F;
    }

    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.fragment.headerLayout.getLayoutParams();
    layoutParams.setMargins(layoutParams.leftMargin,(int)offset, layoutParams.rightMargin, layoutParams.bottomMargin);
    this.fragment.headerLayout.setLayoutParams(layoutParams);
  }

  @Override
  public void onScrollEnd(MotionEvent event)
  {
    this.startMargin = 0.0F;
  }

  @Override
  public void onScrollStart(MotionEvent event)
  {
      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)this.fragment.headerLayout.getLayoutParams();
      this.startMargin = lp.topMargin;
  }

  // Intercepts vertical drags while the header is partly shown, or downward drags when the page is at its top
  @Override
  public boolean shouldIntercept(MotionEvent event, boolean needEnd, float disX, float disY)
  {
    int index = this.fragment.viewPager.getCurrentItem();
    boolean scrolled = ((FeedFragment)this.fragment.pages.get(index)).isScrolled();
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)this.fragment.headerLayout.getLayoutParams();
    // When headerHeight is 0, no margin passes both tests, so only the second rule below can
    // intercept.
    boolean isShowHeader = (lp.topMargin <=0) && (lp.topMargin > -this.fragment.headerHeight);
    boolean isUp = disY > 0.0F;
    // With touchSlop 16, disX 5 and disY 20 intercept. disX 20 and disY 10 do not, because the
    // motion is mostly horizontal.
    boolean canIntercept = isShowHeader &&
            (((Math.abs(disX) > this.touchSlop) || (Math.abs(disY) > this.touchSlop)) && (Math.abs(disX) < Math.abs(disY)));
    if (canIntercept )
    {
        return true;
    }
    if (isUp && !scrolled )
    {
        return true;
    }
    return false;
  }
}
