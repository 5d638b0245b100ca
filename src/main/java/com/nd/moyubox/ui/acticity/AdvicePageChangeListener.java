/*
 * Loads a tab's advice pools lazily when the pager selects it. Only a tab whose adapter is still
 * empty triggers onStopped and then loadAdviceList without appending.
 */
package com.nd.moyubox.ui.acticity;

import android.support.v4.view.ViewPager;

class AdvicePageChangeListener implements ViewPager.OnPageChangeListener {

    final ManagerGroupAdvicePoolActivity activity;

    AdvicePageChangeListener(ManagerGroupAdvicePoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Tabs that already hold items are not reloaded when reselected.
        if (activity.listAdapters.get(i).getCount() == 0) {
            activity.onStopped();
            activity.loadAdviceList(i, false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
