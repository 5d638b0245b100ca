/*
 * Turns a click on the view it is attached to into a call to XListView.startLoadMore.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final XListView xListView;

    LoadMoreClickListener(XListView xlistview) {
        xListView = xlistview;
    }

    @Override
    public void onClick(View v) {
        xListView.startLoadMore();
    }
}
