/*
 * Requests a new layout of its HorizontalListView when run, so a layout pass can be posted to run
 * later.
 */
package com.nd.moyubox.ui.widget;

//可横滑的ListView
class HorizontalListViewLayoutRunnable implements Runnable {

    final HorizontalListView view;
    HorizontalListViewLayoutRunnable(HorizontalListView horizontallistview) {
        view = horizontallistview;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
    
}
