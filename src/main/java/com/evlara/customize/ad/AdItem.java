/*
 * Holds one ad that is filled in one of two ways: by fromJson from a store item, or, through the
 * package-private constructor, with only adView set by AdConverter. fromJson uses the opt lookups
 * of JSONObject, so a missing key never throws: strings become "", the rating becomes 0 and the
 * category becomes 0. Image only wraps a url string and does no fetching itself.
 */
package com.evlara.customize.ad;

import android.view.View;

import org.json.JSONObject;

/**
 * One ad: a store item from the ad server, or a loaded native ad (then only getAdView is set).
 */
public class AdItem {
    private String title;
    private Image icon;
    private Image image;
    private String body;
    private String size;
    private float starRating;
    private int category;
    private String reportId;
    private String reportKey;
    private String url;
    /**
     * Package-private so AdConverter, in the same package, can set it. It stays null for items
     * read by fromJson.
     */
    View adView;

    AdItem() {
    }

    /**
     * An image of the ad, fetched from its url.
     */
    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Reads one store item as the ad server sends it.
     */
    public static AdItem fromJson(JSONObject json) {
        AdItem item = new AdItem();
        item.title = json.optString("title");
        // icon and image are always non-null Image objects; when the JSON has no url, getUrl
        // returns "".
        item.icon = new Image(json.optString("icon"));
        item.image = new Image(json.optString("image"));
        item.body = json.optString("body");
        item.size = json.optString("size");
        // A missing or non-numeric rating becomes 0 through the default. The value read as a
        // double is narrowed to float.
        item.starRating = (float) json.optDouble("rating", 0);
        // A missing category falls back to 0, which is neither of the two values that getCategory
        // documents.
        item.category = json.optInt("category");
        item.reportId = json.optString("reportId");
        item.reportKey = json.optString("reportKey");
        item.url = json.optString("url");
        return item;
    }

    public String getTitle() {
        return title;
    }

    public Image getIcon() {
        return icon;
    }

    public Image getImage() {
        return image;
    }

    public String getBody() {
        return body;
    }

    public String getSize() {
        return size;
    }

    public float getStarRating() {
        return starRating;
    }

    /**
     * 1 for an app, 2 for a game.
     */
    public int getCategory() {
        return category;
    }

    public String getReportId() {
        return reportId;
    }

    public String getReportKey() {
        return reportKey;
    }

    public String getUrl() {
        return url;
    }

    public View getAdView() {
        return adView;
    }
}
