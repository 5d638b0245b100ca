package com.nd.moyubox.ui.widget;

//可以左右横滑
class HorizontalPagerPageListener implements HorizontalPager.OnSingleTouchListener {

    HorizontalPagerPageListener(HorizontalPagerDisplayer horizontalpagerdisplayer) {
        displayer = horizontalpagerdisplayer;
    }

    /**
     * Forwards taps on a page to the displayer's listener, if one is set.
     */
    @Override
    public void onSingleTouch(int i) {
        if (displayer.itemClickListener != null)
            displayer.itemClickListener.onPageSelected(i);
    }

    final HorizontalPagerDisplayer displayer;
}
