/*
 * View ids for the store's layouts built in code, each taken from ViewIdGenerator.next() while the
 * class initialises, in declaration order. The layout builders tag views with these constants, and
 * the holders and adapter look the views up again by the same constants, so a builder and its
 * reader must use the same one.
 */
package com.evlara.customize.store;

import com.evlara.customize.ad.util.ViewIdGenerator;

public final class ViewIds {
    public static final int ROOT_LAYOUT_ID = ViewIdGenerator.next();
    public static final int TOOLBAR_ID = ViewIdGenerator.next();
    public static final int BACK_BUTTON_ID = ViewIdGenerator.next();
    public static final int TOOLBAR_TITLE_ID = ViewIdGenerator.next();
    public static final int TAB_STRIP_ID = ViewIdGenerator.next();
    /**
     * bindNativeItem looks up these two inside the views StoreLayouts.attachAd adds, so that
     * layout must use them.
     */
    public static final int AD_CONTENT_ID = ViewIdGenerator.next();
    public static final int AD_CLOSE_BUTTON_ID = ViewIdGenerator.next();
    public static final int AD_ICON_ID = ViewIdGenerator.next();
    public static final int AD_TITLE_ID = ViewIdGenerator.next();
    public static final int AD_DESCRIPTION_ID = ViewIdGenerator.next();
    public static final int AD_COVER_ID = ViewIdGenerator.next();
    public static final int AD_ACTION_ID = ViewIdGenerator.next();
    public static final int AD_RATING_ID = ViewIdGenerator.next();
    public static final int AD_LABEL_ID = ViewIdGenerator.next();
    public static final int PAGER_ID = ViewIdGenerator.next();
    public static final int HEADER_ID = ViewIdGenerator.next();
    public static final int TAB_INDICATOR_ID = ViewIdGenerator.next();
    /**
     * FeedAdapter gives this id to the inner layout of an ad slot, and LayoutHolder finds that
     * layout by it.
     */
    public static final int CONTENT_CONTAINER_ID = ViewIdGenerator.next();
    public static final int LIST_ID = ViewIdGenerator.next();
    public static final int ITEM_ROOT_ID = ViewIdGenerator.next();
    /**
     * These five are set by FeedLayouts on an app row and found again by AdHolder; the arrow that
     * carries ACTION_BUTTON_ID also carries the click tag.
     */
    public static final int ICON_VIEW_ID = ViewIdGenerator.next();
    public static final int ACTION_BUTTON_ID = ViewIdGenerator.next();
    public static final int TITLE_VIEW_ID = ViewIdGenerator.next();
    public static final int RATING_VIEW_ID = ViewIdGenerator.next();
    public static final int SIZE_VIEW_ID = ViewIdGenerator.next();
    public static final int EMPTY_VIEW_ID = ViewIdGenerator.next();
    public static final int ERROR_VIEW_ID = ViewIdGenerator.next();
    public static final int RETRY_BUTTON_ID = ViewIdGenerator.next();
    public static final int PROGRESS_VIEW_ID = ViewIdGenerator.next();
    /**
     * Used by FeedFragment's footer text; the footer's progress bar is placed relative to
     * LOADING_TEXT_ID.
     */
    public static final int LOADING_TEXT_ID = ViewIdGenerator.next();
    public static final int FOOTER_ID = ViewIdGenerator.next();
    public static final int SCROLL_LAYOUT = ViewIdGenerator.next();
    public static final int MAIN_LAYOUT = ViewIdGenerator.next();
    public static final int LOADING_LAYOUT = ViewIdGenerator.next();
    public static final int PANEL = ViewIdGenerator.next();
    public static final int AD_CONTAINER = ViewIdGenerator.next();
    public static final int BUTTON_ROW = ViewIdGenerator.next();
    public static final int HOT_DIVIDER = ViewIdGenerator.next();
    public static final int HOT_TITLE = ViewIdGenerator.next();
    public static final int APP_TAB = ViewIdGenerator.next();
    public static final int GAME_TAB = ViewIdGenerator.next();
    public static final int AD_VIEW = ViewIdGenerator.next();
    public static final int AD_BUTTONS = ViewIdGenerator.next();
}
