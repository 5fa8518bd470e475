/*
 * Lets a caller hand the adapter a touch listener and ask it to show its ad.
 */
package com.evlara.customize.mediation;

import android.view.View;

/**
 * What an adapter does beyond AdDisplay: touch forwarding and showing a full-screen ad.
 */
public interface AdLoader {
    void setTouchListener(View.OnTouchListener listener);

    void show();
}
