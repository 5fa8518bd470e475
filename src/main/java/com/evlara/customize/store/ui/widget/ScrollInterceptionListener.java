/*
 * Callbacks for a drag that a parent view takes from its children: the listener is asked on each
 * move until it accepts, then told of the start, each move and the end.
 */
package com.evlara.customize.store.ui.widget;

import android.view.MotionEvent;

/**
 * Decides whether StorePageView takes a drag from its children, and then follows it.
 */
public interface ScrollInterceptionListener {
    /**
     * @param moving whether the finger moves
     * @param disX   horizontal distance from where the touch went down
     * @param disY   vertical distance from where the touch went down, positive downwards
     */
    boolean shouldIntercept(MotionEvent event, boolean moving, float disX, float disY);

    /**
     * Called once, with the move event that was accepted.
     */
    void onScrollStart(MotionEvent event);

    /**
     * @param dx horizontal distance from where the drag was taken
     * @param dy vertical distance from where the drag was taken, positive downwards
     */
    void onScroll(MotionEvent event, float dx, float dy);

    void onScrollEnd(MotionEvent event);
}
