/*
 * Connects XListView's refresh and load-more events to BBSshowTitle.loadItems, with TRUE for
 * refresh and FALSE for load-more. Any loadTask still held is cancelled first.
 */
package com.nd.moyubox.ui.widget;

class RefreshLoadListener implements XListView.XListViewListener {

    final BBSshowTitle bbsShowTitle;

    RefreshLoadListener(BBSshowTitle bbsshowtitle) {
        bbsShowTitle = bbsshowtitle;
    }

    @Override
    public void onRefresh() {
        if (bbsShowTitle.loadTask != null) {
            bbsShowTitle.loadTask.cancel(true);
        }
        bbsShowTitle.loadItems(Boolean.TRUE);
    }

    @Override
    public void onLoadMore() {
        if (bbsShowTitle.loadTask != null) {
            bbsShowTitle.loadTask.cancel(true);
        }
        bbsShowTitle.loadItems(Boolean.FALSE);
    }
}
