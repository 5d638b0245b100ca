/*
 * Copies the measured height of WeiboListView's header content into headerHeight on the first
 * global layout. It then removes itself so it runs only once.
 */
package com.nd.moyubox.ui.widget;

import android.view.ViewTreeObserver;

class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WeiboListView listView;

    HeaderHeightListener(WeiboListView weiboListView) {
        listView = weiboListView;
    }

    @Override
    public void onGlobalLayout() {
        listView.headerHeight = listView.headerContentView.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
