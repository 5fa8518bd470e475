/*
 * Static methods that return fixed strings: two class-path image paths, for the filled and the
 * empty rating star, and three messages shown to users.
 */
package com.evlara.customize.ad.util;

/**
 * Fixed messages and images of the ad views. Images are paths of PNG files on the class path.
 */
public final class AdDefaults {

    /**
     * The leading "/" makes Class.getResourceAsStream in BitmapUtils resolve the path from the
     * class path root, not relative to a package.
     */
    public static String getStarFilledImage() {
        return "/com/evlara/customize/images/star_filled.png";
    }

    public static String getStarEmptyImage() {
        return "/com/evlara/customize/images/star_empty.png";
    }

    public static String getInvalidAdMessage() {
        return "The ad to show is missing";
    }

    public static String getMissingPermissionMessage() {
        return "The ad network SDK is not available";
    }

    public static String getMissingSdkMessage() {
        return "This Android version is not supported by the ad network SDK";
    }
}
