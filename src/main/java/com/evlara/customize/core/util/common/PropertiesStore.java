/*
 * Loads and saves java.util.Properties by file name in the app's files folder. load returns an
 * empty Properties when the file does not exist, so a first run needs no special case. store
 * replaces the whole file, so callers load, change and store the full set.
 */
package com.evlara.customize.core.util.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * A Properties file in the app's files folder.
 */
public class PropertiesStore {

    public static Properties load(Context context, String fileName) throws IOException {
        Properties properties = new Properties();
        File file = new File(context.getFilesDir(), fileName);
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            }
        }
        return properties;
    }

    public static void store(Context context, Properties properties, String fileName) throws IOException {
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
            properties.store(out, null);
        }
    }
}
