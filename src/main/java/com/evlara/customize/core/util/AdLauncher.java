package com.evlara.customize.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evlara.customize.ad.AdItem;
import com.evlara.customize.base.log.report.ErrorReporter;

/**
 * Starts an ACTION_VIEW intent for the item's url with the caller's flags added. A null url, no
 * activity able to handle it, or any other failure is reported to ErrorReporter instead of being
 * thrown.
 */
public class AdLauncher {

    /**
     * Opens the ad's target address with the given intent flags.
     */
    public static void launch(Activity activity, AdItem item, int flags) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
            intent.addFlags(flags);
            activity.startActivity(intent);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
}
