package com.evlara.customize.base.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evlara.customize.base.log.report.ErrorReporter;

import java.io.InputStream;

/**
 * Reads a bitmap from a class-path resource, such as the star paths in AdDefaults. A missing
 * resource gives null with no report, while a read failure is reported to ErrorReporter and also
 * gives null.
 */
public class BitmapUtils {

    /**
     * Decodes an image file shipped on the class path; null when it is missing.
     */
    public static Bitmap decode(String path) {
        try (InputStream in = BitmapUtils.class.getResourceAsStream(path)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
    }
}
