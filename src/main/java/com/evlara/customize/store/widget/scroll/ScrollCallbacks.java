/*
 * Receives an ObservableRecyclerView's events; onScrollIdle follows every return to
 * SCROLL_STATE_IDLE, and onScrollChanged follows every scroll step.
 */
package com.evlara.customize.store.widget.scroll;

/**
 * Scroll events of an ObservableRecyclerView.
 */
public interface ScrollCallbacks {
    void onScrollIdle();

    void onItemSelected(ScrollEvent selectedItem);

    /**
     * @param scrollY  how far the list is scrolled, in pixels
     * @param first    whether this is the first scroll of a drag
     * @param dragging whether a finger moves the list
     */
    void onScrollChanged(int scrollY, boolean first, boolean dragging);
}
