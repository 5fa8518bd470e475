/*
 * Creates a StoreFragment titled "Example Store", gives it a StorePresenter built from this
 * activity and the fragment, and adds it to the content view. The presenter is set before the
 * transaction is committed, so it is in place when the fragment's lifecycle starts.
 */
package com.example.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evlara.customize.store.list.StoreFragment;
import com.evlara.customize.store.list.StorePresenter;

/**
 * Hosts the SDK's store screen in its content.
 */
public class StoreActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StoreFragment fragment = StoreFragment.newInstance("Example Store");
        fragment.setPresenter(new StorePresenter(this, fragment));
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
