/*
 * Keeps the panel's currentPage and its indicator dots in step with the pager's selected page.
 * onItemClick depends on currentPage to choose the adapter for a tapped cell.
 */
package com.nd.moyubox.utils.emoji;

import android.support.v4.view.ViewPager;

/**
 * 类描述：表情页切换监听
 */
class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {

    final EmojiScrollLayout layout;

    EmojiPageChangeListener(EmojiScrollLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageSelected(int position) {
        layout.currentPage = position;
        layout.setCurrentIndicator(position);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

}
