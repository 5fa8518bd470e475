/*
 * A FrameLayout that watches touches headed for its children and, once its listener accepts a
 * move, claims the rest of that gesture. onInterceptTouchEvent records the down point and asks the
 * listener on each move; after it returns true, later events come to onTouchEvent, which reports
 * moves relative to the takeover point and ends on up or cancel.
 */
package com.evlara.customize.store.ui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The store's content: takes a drag from its child list when its listener wants it.
 */
public class StorePageView extends FrameLayout {
    private ScrollInterceptionListener listener;
    private float startX;
    private float startY;
    private boolean scrolling;

    public StorePageView(Context context) {
        super(context);
    }

    public void setScrollInterceptionListener(ScrollInterceptionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (listener == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
            scrolling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && listener.shouldIntercept(event, true, event.getX() - startX, event.getY() - startY)) {
            // The origin moves to the takeover point, so onScroll measures from here: a down at
            // y=100, taken over at y=130, then a move to y=150 gives dy=20, not 50.
            scrolling = true;
            startX = event.getX();
            startY = event.getY();
            listener.onScrollStart(event);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrolling) {
            // Without a drag that has been taken, the frame handles touches as a plain
            // FrameLayout.
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            listener.onScroll(event, event.getX() - startX, event.getY() - startY);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scrolling = false;
            listener.onScrollEnd(event);
        }
        return true;
    }
}
