package com.nd.moyubox.ui.widget;

/**
 * Pull-to-refresh reloads the replies from the first page; load-more fetches the page after the
 * last loaded one, from cache in local mode or from the network otherwise.
 */
class BBSItemMessageLoadMoreListener implements XListView.XListViewListener {

    final BBSItemMessage message;

    BBSItemMessageLoadMoreListener(BBSItemMessage message) {
        this.message = message;
    }

    @Override
    public void onRefresh() {
        // Cleared so that load more does not advance from a stale lastPage until a new page has
        // arrived.
        message.pageLoaded = false;
        if (message.localMode) {
            // clearReplies starts again at page 1
            message.clearReplies();
            message.fetchCachedReplies();
        } else {
            message.loadReplies(true);
        }
    }

    @Override
    public void onLoadMore() {
        if (message.pageLoaded) {
            // For example, lastPage 3 gives page 4; if no page has loaded, page is left as it was.
            message.page = 1 + message.lastPage;
        }
        if (message.localMode) {
            message.fetchCachedNext();
        } else {
            message.fetchNextPage();
        }
    }
}
