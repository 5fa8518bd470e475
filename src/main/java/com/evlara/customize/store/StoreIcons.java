/*
 * Compile-time switches and the class path locations of the store screen's PNG icons, in the same
 * directory InterstitialResources reads. Because the two switches are compile-time constants, they
 * are inlined into the code that reads them, so changing one means rebuilding that code.
 */
package com.evlara.customize.store;

/**
 * Switches and icons of the store screen. Icons are paths of PNG files on the class path.
 */
public final class StoreIcons {
    /** Native ad slots in the feeds and the ad panel's loading. */
    public static final boolean AD_ENABLED = true;
    /** Whether the store screen has its ad panel. */
    public static final boolean PANEL_ENABLED = true;

    private static final String DIR = "/com/evlara/customize/images/";

    /**
     * Each getter builds a path string on every call and loads nothing; a renamed PNG must be
     * renamed here too.
     */
    public static String backIcon() {
        return DIR + "back.png";
    }

    public static String hotIcon() {
        return DIR + "hot.png";
    }

    public static String refreshIcon() {
        return DIR + "refresh.png";
    }

    public static String tryItOutIcon() {
        return DIR + "try.png";
    }

    public static String defaultItemIcon() {
        return DIR + "item_icon.png";
    }

    public static String adPlaceholderImage() {
        return DIR + "ad_placeholder.png";
    }

    public static String arrowIcon() {
        return DIR + "arrow.png";
    }
}
