/*
 * Holds the interstitial page's images and view ids as static constants. The images are PNG files
 * read from the class path directory the store icons also use, and are decoded once, when
 * InterstitialBitmaps is first used. The ids are drawn from ViewIdGenerator once, in declaration
 * order, when InterstitialIds is first used, so the page and any code that looks its views up
 * share the same numbers for the whole run.
 */
package com.evlara.customize.interstitial;

import android.graphics.Bitmap;

import com.evlara.customize.ad.util.ViewIdGenerator;
import com.evlara.customize.base.common.util.BitmapUtils;

/**
 * Images and view ids of InterstitialPage.
 */
public final class InterstitialResources {
    private static final String DIR = "/com/evlara/customize/images/";

    public static final class InterstitialBitmaps {
        /** Header logo. */
        public static final Bitmap logo = BitmapUtils.decode(DIR + "logo.png");
        /** Close button. */
        public static final Bitmap close = BitmapUtils.decode(DIR + "close.png");
        /** Badge of an app. */
        public static final Bitmap appBadge = BitmapUtils.decode(DIR + "badge_app.png");
        /** Badge of a game. */
        public static final Bitmap gameBadge = BitmapUtils.decode(DIR + "badge_game.png");
    }

    public static final class InterstitialIds {
        public static final int close = ViewIdGenerator.next();
        public static final int icon = ViewIdGenerator.next();
        public static final int title = ViewIdGenerator.next();
        public static final int rating = ViewIdGenerator.next();
        public static final int size = ViewIdGenerator.next();
        public static final int category = ViewIdGenerator.next();
        public static final int image = ViewIdGenerator.next();
        public static final int body = ViewIdGenerator.next();
        public static final int action = ViewIdGenerator.next();
    }
}
