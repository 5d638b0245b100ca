/*
 * Stores XListView's header content height in headerHeight once the first global layout has
 * measured it, then unregisters itself. The null check skips removal if getViewTreeObserver
 * returns null.
 */
package com.nd.moyubox.ui.widget;

import android.view.ViewTreeObserver;

class XListHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final XListView xListView;

    XListHeightListener(XListView xlistview) {
        xListView = xlistview;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        xListView.headerHeight = xListView.headerContentView.getHeight();
        if (xListView.getViewTreeObserver() != null) {
            xListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
