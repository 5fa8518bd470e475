/*
 * Keeps the fragment's two tab views in step with the pager. Page 0 selects tabFirst and clears
 * tabSecond, page 1 does the reverse, and any other position changes nothing. The tabs are read
 * from the fragment, so its view must already be wired.
 */
package com.evlara.customize.store.list;

import android.support.v4.view.ViewPager;

class PageListener implements ViewPager.OnPageChangeListener
{
    final StoreFragment fragment;

    PageListener(StoreFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        switch (position)
        {
            case 0:
                this.fragment.tabFirst.setSelected(true);
                this.fragment.tabSecond.setSelected(false);
                return;
            case 1:
                this.fragment.tabSecond.setSelected(true);
                this.fragment.tabFirst.setSelected(false);
        }
    }
}
