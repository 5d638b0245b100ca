/*
 * Handles the reply to a forum list request made for BBSshowTitle. In both outcomes the list's
 * refresh and load-more indicators stop and messageHandler receives a status message. On success
 * the parsed page goes into itemList and loadHandler is told to replace or append it. A refresh
 * also rewrites the local cache with the new items.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.BBSItemList;
import com.nd.moyubox.utils.JsonUtils;

class BBSListLoadCallback extends ResponseCallback2 {

    final BBSshowTitle bbsShowTitle;
    private final Boolean refresh;

    BBSListLoadCallback(BBSshowTitle bbsshowtitle, Context context,
            Boolean boolean1) {
        super(context);
        bbsShowTitle = bbsshowtitle;
        refresh = boolean1;
    }

    @Override
    public void onFailure(Exception exception) {
        bbsShowTitle.listView.stopLoadMore();
        bbsShowTitle.listView.stopRefresh();
        // Message 2 makes the page's handler show the retry view.
        bbsShowTitle.messageHandler.sendEmptyMessage(2);
        super.onFailure(exception);
    }

    @Override
    public void onSuccess(ApiResponse data) {
        // Set before loadHandler is signalled, because TitleRefreshHandler's cases for messages 1
        // and 2 read itemList when they run.
        bbsShowTitle.itemList = (BBSItemList) JsonUtils.fromJson(
                data.datasets, BBSItemList.class);
        // Message 1 makes the page's handler hide the wait view; loadHandler below shows the items.
        bbsShowTitle.messageHandler.sendEmptyMessage(1);
        bbsShowTitle.listView.stopLoadMore();
        bbsShowTitle.listView.stopRefresh();
        if (refresh) {
            // a refresh replaces the cached copy of the list
            bbsShowTitle.cacheManager.deleteAll(bbsShowTitle.context);
            for (int i = 0; i < bbsShowTitle.itemList.list
                    .size(); i++) {
                bbsShowTitle.cacheManager.saveItem(bbsShowTitle.context,
                        bbsShowTitle.itemList.list.get(i));
            }

            // Messages 1 and 2 match TitleRefreshHandler's replace and append cases, so after a
            // refresh only the new page is shown.
            bbsShowTitle.loadHandler.sendEmptyMessage(1);
        } else {
            bbsShowTitle.loadHandler.sendEmptyMessage(2);
        }
    }
}
