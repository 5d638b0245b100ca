package com.nd.moyubox.ui.widget;

//可以左右横滑
class HorizontalPagerPageListener implements HorizontalPager.OnPageSwitchListener {

    HorizontalPagerPageListener(HorizontalPagerDisplayer horizontalpagerdisplayer) {
        displayer = horizontalpagerdisplayer;
    }

    /**
     * Forwards page switches to the displayer's listener, if one is set.
     */
    @Override
    public void onPageSwitched(int i) {
        if (displayer.pageListener != null)
            displayer.pageListener.onPageSelected(i);
    }

    final HorizontalPagerDisplayer displayer;
}
