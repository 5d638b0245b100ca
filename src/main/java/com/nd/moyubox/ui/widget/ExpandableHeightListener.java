/*
 * Records the header content view's height in XExpandableListView.headerHeight on the first global
 * layout, when the view has been measured. It then unregisters itself so it runs only once.
 */
package com.nd.moyubox.ui.widget;

import android.view.ViewTreeObserver;

class ExpandableHeightListener implements
        ViewTreeObserver.OnGlobalLayoutListener {
    final XExpandableListView expandableListView;

    ExpandableHeightListener(XExpandableListView xexpandablelistview) {
        expandableListView = xexpandablelistview;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        expandableListView.headerHeight = expandableListView.headerContentView.getHeight();
        expandableListView.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
    }
}
