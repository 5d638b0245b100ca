/*
 * Page-change listener for HorizontalPagerDisplayer that calls onPageScrolling on its
 * itemClickListener on each scroll callback while a listener is set; page selection and
 * scroll-state changes are ignored.
 */
package com.nd.moyubox.ui.widget;

import android.support.v4.view.ViewPager;

//可以左右横滑
class HorizontalPagerChangeListener implements ViewPager.OnPageChangeListener {

    HorizontalPagerChangeListener(HorizontalPagerDisplayer horizontalpagerdisplayer) {
        displayer = horizontalpagerdisplayer;
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
        if (displayer.itemClickListener != null)
            displayer.itemClickListener.onPageScrolling();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    final HorizontalPagerDisplayer displayer;
}
