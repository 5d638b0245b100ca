/*
 * Updates BBSshowTitle's shown list according to the message code. Codes 1 and 2 take the parsed
 * page from itemList, replacing or extending items, and clear BbsListFragment.needRefresh. Code 3
 * fills the list from the local cache. Each handled code refreshes the adapter and advances page
 * by one.
 */
package com.nd.moyubox.ui.widget;

import android.os.Handler;
import android.os.Message;

import com.nd.moyubox.ui.fragment.BbsListFragment;

class TitleRefreshHandler extends Handler {

    final BBSshowTitle bbsShowTitle;

    TitleRefreshHandler(BBSshowTitle bbsshowtitle) {
        super();
        bbsShowTitle = bbsshowtitle;
    }

    @Override
    public void handleMessage(Message msg) {
        // 1: replace with fresh list, 2: append page, 3: show cached items
        if (msg.what == 1) {
            bbsShowTitle.clearItems();
            bbsShowTitle.items.addAll(bbsShowTitle.itemList.list);
            bbsShowTitle.adapter.notifyDataSetChanged();
            bbsShowTitle.page = 1 + bbsShowTitle.page;
            BbsListFragment.needRefresh = false;
        } else if (msg.what == 2) {
            bbsShowTitle.items.addAll(bbsShowTitle.itemList.list);
            bbsShowTitle.adapter.notifyDataSetChanged();
            bbsShowTitle.page = 1 + bbsShowTitle.page;
            BbsListFragment.needRefresh = false;
        } else if (msg.what == 3) {
            bbsShowTitle.clearItems();
            // Unlike codes 1 and 2, this path leaves BbsListFragment.needRefresh as it was.
            bbsShowTitle.items.addAll(bbsShowTitle.cacheManager.findAll(
                    bbsShowTitle.context, 19));
            bbsShowTitle.adapter.notifyDataSetChanged();
            bbsShowTitle.page = 1 + bbsShowTitle.page;
        }
    }
}
