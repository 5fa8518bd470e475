/*
 * A RecyclerView that forwards its scroll state and position to ScrollCallbacks and keeps a chosen
 * StorePageView able to intercept its moves. onScrollStateChanged tracks whether a finger drags,
 * onScrolled reports the vertical offset with a first-of-drag flag, and onTouchEvent reopens
 * interception after each move.
 */
package com.evlara.customize.store.widget.scroll;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.evlara.customize.store.ui.widget.StorePageView;

/**
 * A RecyclerView that reports its vertical scroll position and lets the given StorePageView take
 * over a drag while the list scrolls.
 */
public class ObservableRecyclerView extends RecyclerView {
    private ScrollCallbacks callbacks;
    private StorePageView interceptor;
    private boolean dragging;
    private boolean firstScroll;

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    public void setScrollViewCallbacks(ScrollCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setTouchInterceptionViewGroup(StorePageView interceptor) {
        this.interceptor = interceptor;
    }

    public void scrollToItem(int position) {
        scrollToPosition(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        dragging = state == SCROLL_STATE_DRAGGING;
        // Set true when a drag starts and cleared after the next onScrolled, so callbacks see
        // first=true once per drag.
        firstScroll = dragging;
        if (state == SCROLL_STATE_IDLE && callbacks != null) {
            callbacks.onScrollIdle();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (callbacks != null) {
            // Sends the computed offset rather than dy, so the value is a position: scrolling 40
            // px and then 10 px reports 40, then 50.
            callbacks.onScrollChanged(computeVerticalScrollOffset(), firstScroll, dragging);
        }
        firstScroll = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        // A scrolling list forbids its parents to intercept; the interceptor may still take the drag.
        if (interceptor != null && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            interceptor.requestDisallowInterceptTouchEvent(false);
        }
        return handled;
    }
}
