package com.example.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;

import com.evlara.customize.store.list.StoreFragment;
import com.evlara.customize.store.list.StorePresenter;

/**
 * A button that opens the SDK's store screen.
 */
public class StoreActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button open = new Button(this);
        open.setText("Open store");
        open.setOnClickListener(v -> openStore());
        setContentView(open);
    }

    private void openStore() {
        StoreFragment fragment = StoreFragment.newInstance("Example Store");
        fragment.setPresenter(new StorePresenter(this, fragment));
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
