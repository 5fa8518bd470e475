/*
 * Presenter that drives a StoreView. loadData shows loading, empties the items list and starts two
 * StoreDataLoader requests, each with its own listener. initStoreAd builds and loads a store ad
 * whose callback is given this presenter. The package-private flags and list can be read and
 * changed by classes in this package, including those listeners.
 */
package com.evlara.customize.store.list;

import android.content.Context;

import com.evlara.customize.ad.AdItem;
import com.evlara.customize.store.Builder;
import com.evlara.customize.store.StoreDataLoader;

import java.util.ArrayList;
import java.util.List;

public class StorePresenter implements StoreController {

    private Context context;
    StoreView view;
    boolean adLoaded;
    boolean dataLoaded;
    List<AdItem> items = new ArrayList<>();
    private com.evlara.customize.store.StoreController storeAd;

    public StorePresenter(Context context, StoreView view){
        this.context = context;
        this.view = view;
    }

    /**
     * True only once both adLoaded and dataLoaded are set; neither flag is set anywhere in this
     * class.
     */
    final boolean isReady(){
        return adLoaded && dataLoaded;
    }

    @Override
    public void loadData(){
        view.showLoading();
        items.clear();
        // The two loads differ only in the first argument (1 or 2) and in the listener type.
        // Clearing items first means a reload starts from an empty list.
        new StoreDataLoader(context, new AppListLoadListener(this)).load(1, 3, 1);
        new StoreDataLoader(context, new GameListLoadListener(this)).load(2, 3, 1);
    }
    public void showItem(AdItem item){
        view.showItem(item);
    }

    @Override
    public com.evlara.customize.store.StoreController getStoreAd(){
        return storeAd;
    }
    @Override
    public void initStoreAd(){
        view.onAdLoading();
        // A new ad replaces the previous one on every call, and getStoreAd returns null until the
        // first call.
        storeAd = new Builder().setCallback(new StoreAdLoadListener(this)).setImpressionListener(null).build();
        storeAd.load(context);
    }

    @Override
    public void clearItems(){
        if(items != null) {
            items.clear();
        }
    }

    public void showItems() {
        view.showItemList(items);
    }
}
