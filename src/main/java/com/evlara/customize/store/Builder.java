/*
 * Fluent setup for a StoreController: the constructor creates it, and each setter writes straight
 * into that controller's package-private fields.
 */
package com.evlara.customize.store;

import com.evlara.customize.ImpressionListener;
import com.evlara.customize.ad.AdCallback;

public class Builder {

    StoreController controller;

    public Builder() {
        this.controller = new StoreController();
    }

    public Builder setImpressionListener(ImpressionListener impressionListener) {
        controller.impressionListener = impressionListener;
        return this;
    }

    public Builder setCallback(AdCallback callback) {
        controller.callback = callback;
        return this;
    }

    /**
     * Returns the same instance each time, so later setter calls still change it.
     */
    public StoreController build() {
        return controller;
    }

}
