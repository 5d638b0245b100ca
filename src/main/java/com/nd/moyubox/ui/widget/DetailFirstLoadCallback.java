/*
 * Handles the first reply page for BBSItemMessage. It parses the response into detail, replaces
 * the reply list with that page's replies and copies the paging values. It then advances page by
 * one, refreshes the adapter, and fills the header with the item and the post content.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.BBSItemDetial;
import com.nd.moyubox.utils.JsonUtils;

class DetailFirstLoadCallback extends ResponseCallback2 {

    final BBSItemMessage bbsItemMessage;

    @Override
    public void onSuccess(ApiResponse data) {
        bbsItemMessage.detail = (BBSItemDetial) JsonUtils.fromJson(data.datasets,
                BBSItemDetial.class);
        // Clearing first makes a repeated first load replace the replies instead of doubling them.
        bbsItemMessage.replies.clear();
        bbsItemMessage.replies.addAll(bbsItemMessage.detail.list);
        bbsItemMessage.maxPage = bbsItemMessage.detail.cur_page;
        bbsItemMessage.pageIndex = bbsItemMessage.detail.show_num;
        bbsItemMessage.page = 1 + bbsItemMessage.page;
        bbsItemMessage.adapter.notifyDataSetChanged();
        bbsItemMessage.header.setContent(bbsItemMessage.item,
                bbsItemMessage.displayOptions, bbsItemMessage.detail.content);
    }

    DetailFirstLoadCallback(BBSItemMessage bbsitemmessage, Context context) {
        super(context);
        bbsItemMessage = bbsitemmessage;
    }
}
