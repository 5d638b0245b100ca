/*
 * Handles the reply to a forum item detail request. On success it parses the JSON datasets into a
 * BBSItemDetial, appends its list to the owning BBSItemMessage's replies, advances that object's
 * page counters and sends message 2 to its handler. On error it ends the list's refresh and
 * load-more states, then runs the base error handling.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.BBSItemDetial;
import com.nd.moyubox.utils.JsonUtils;

class BBSItemMessageCallback extends ResponseCallback2 {

    BBSItemMessageCallback(BBSItemMessage bbsitemmessage, Context context) {
        super(context);
        message = bbsitemmessage;
    }

    @Override
    public void onSuccess(ApiResponse apiresponse) {
        BBSItemDetial bbsitemdetial = (BBSItemDetial) JsonUtils.fromJson(apiresponse.datasets, BBSItemDetial.class);
        // Both loading indicators are stopped on success and on error, so the list leaves its
        // loading state whichever way the reply ends.
        message.listView.stopLoadMore();
        message.listView.stopRefresh();
        message.replies.addAll(bbsitemdetial.list);
        message.maxPage = bbsitemdetial.cur_page;
        message.pageIndex = bbsitemdetial.show_num;
        message.page++;
        message.lastPage++;
        message.handler.sendEmptyMessage(2);
    }

    @Override
    public void onError(Exception exception) {
    	message.listView.stopRefresh();
    	message.listView.stopLoadMore();
        super.onError(exception);
    }

    final BBSItemMessage message;
}
