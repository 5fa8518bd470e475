package com.evlara.customize.store;

import com.evlara.customize.ImpressionListener;
import com.evlara.customize.ad.AdCallback;

/**
 * Every setter writes into the one controller made in the constructor. build returns that same
 * instance each time.
 */
public class Builder {

    StoreController presenter;

    public Builder() {
        this.presenter = new StoreController();
    }

    public Builder setImpressionListener(ImpressionListener impressionListener1) {
        presenter.impressionListener = impressionListener1;
        return this;
    }

    public Builder setCallback(AdCallback callback1) {
        presenter.callback = callback1;
        return this;
    }

    public StoreController build() {
        return presenter;
    }

}
