package com.evlara.customize.store.widget.scroll;

/**
 * A selection in a scrolled list; carries nothing yet.
 */
public class ScrollEvent {
}
