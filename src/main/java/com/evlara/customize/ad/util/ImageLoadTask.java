/*
 * An AsyncTask that downloads and decodes a bitmap from a url in the background, then sets it on
 * the view back on the main thread. The optional placeholder is set in the constructor, so it
 * shows even before execute is called.
 */
package com.evlara.customize.ad.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.evlara.customize.base.log.report.ErrorReporter;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows the placeholder at once, then the image fetched from the url.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
    private final ImageView view;
    private final String url;

    public ImageLoadTask(ImageView view, String url) {
        this(view, url, null);
    }

    public ImageLoadTask(ImageView view, String url, Bitmap placeholder) {
        this.view = view;
        this.url = url;
        if (placeholder != null) {
            view.setImageBitmap(placeholder);
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // Any failure is reported and gives null, whether it comes from a malformed url or from
        // I/O. Data that BitmapFactory cannot decode also gives null, without a report.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A null bitmap leaves the placeholder, or whatever the view already showed, in place.
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
