/*
 * Grey text colours parsed once at class load; titles use dark, and size and footer text use
 * light.
 */
package com.evlara.customize.store;

import android.graphics.Color;

public final class TextColors {
    public static final int DARK_TEXT_COLOR = Color.parseColor("#333333");
    public static final int MEDIUM_TEXT_COLOR = Color.parseColor("#666666");
    public static final int LIGHT_TEXT_COLOR = Color.parseColor("#999999");
}
