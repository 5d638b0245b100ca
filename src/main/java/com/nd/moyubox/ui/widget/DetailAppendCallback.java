/*
 * Handles a reply page requested to extend BBSItemMessage's reply list. On success it parses the
 * page into detail and appends its replies after the existing ones. It then copies the paging
 * values, advances page and lastPage by one, and posts message 2 to the handler. On failure it
 * only stops the load-more indicator.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.BBSItemDetial;
import com.nd.moyubox.utils.JsonUtils;

class DetailAppendCallback extends ResponseCallback2 {

    final BBSItemMessage bbsItemMessage;

    @Override
    public void onFailure(Exception e) {
        bbsItemMessage.listView.stopLoadMore();
        super.onFailure(e);
    }

    @Override
    public void onSuccess(ApiResponse data) {
        bbsItemMessage.detail = (BBSItemDetial) JsonUtils.fromJson(data.datasets,
                BBSItemDetial.class);
        bbsItemMessage.listView.stopLoadMore();
        bbsItemMessage.replies.addAll(bbsItemMessage.detail.list);
        // maxPage takes cur_page and pageIndex takes show_num, the same mapping the other detail
        // callbacks use.
        bbsItemMessage.maxPage = bbsItemMessage.detail.cur_page;
        bbsItemMessage.pageIndex = bbsItemMessage.detail.show_num;
        bbsItemMessage.page = 1 + bbsItemMessage.page;
        bbsItemMessage.lastPage = 1 + bbsItemMessage.lastPage;
        bbsItemMessage.handler.sendEmptyMessage(2);
        bbsItemMessage.listView.stopRefresh();
    }

    DetailAppendCallback(BBSItemMessage bbsitemmessage, Context context) {
        super(context);
        bbsItemMessage = bbsitemmessage;
    }
}
