/*
 * Serves fragments from a fixed list by position; the list is raw, and its size is the page count.
 */
package com.evlara.customize.store.list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The store's pages: one FeedFragment per tab.
 */
class StorePagerAdapter extends FragmentPagerAdapter {
    private final List pages;

    StorePagerAdapter(FragmentManager manager, List pages) {
        super(manager);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // An element that is not a Fragment fails here with ClassCastException.
        return (Fragment) pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
