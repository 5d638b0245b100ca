package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.XListView;

class XListViewLoadMoreListener implements XListView.XListViewListener {
    final ChatActivity activity;

    XListViewLoadMoreListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        // round the loaded count up to a whole page of 10, then load one more page
        int size = activity.chatItems.size();
        int mod = size % 10;
        if (mod != 0) {
            size += (10 - mod);
        }
        activity.loadChatItems(size + 10);
        // Stops the header's refreshing state right after the load call.
        activity.listView.stopRefresh();
        activity.notifyAdapter(1);
    }
}
