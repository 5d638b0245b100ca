/*
 * Handles a reply page for BBSItemMessage whose placement depends on pageLoaded. When pageLoaded
 * is set, the page goes in front of the current replies and page counts down; otherwise it is
 * appended and page counts up. It then copies the paging values, refreshes the adapter and header,
 * and writes the page count into the activity. Finally it stops both list indicators, which
 * failure also does.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.BBSItemDetial;
import com.nd.moyubox.utils.JsonUtils;

class DetailPageCallback extends ResponseCallback2 {

    DetailPageCallback(BBSItemMessage bbsitemmessage, Context context) {
        super(context);
        bbsItemMessage = bbsitemmessage;
    }

    @Override
    public void onFailure(Exception e) {
        bbsItemMessage.listView.stopRefresh();
        bbsItemMessage.listView.stopLoadMore();
        super.onFailure(e);
    }

    @Override
    public void onSuccess(ApiResponse data) {
        BBSItemDetial bbsitemdetial = (BBSItemDetial) JsonUtils.fromJson(
                data.datasets, BBSItemDetial.class);
        if (bbsItemMessage.pageLoaded) {
            bbsItemMessage.replies.addAll(0, bbsitemdetial.list);
            bbsItemMessage.page = -1 + bbsItemMessage.page;
        } else {
            bbsItemMessage.replies.addAll(bbsitemdetial.list);
            bbsItemMessage.page = 1 + bbsItemMessage.page;
        }
        bbsItemMessage.maxPage = bbsitemdetial.cur_page;
        bbsItemMessage.pageIndex = bbsitemdetial.show_num;
        bbsItemMessage.adapter.notifyDataSetChanged();
        bbsItemMessage.header.setContent(bbsItemMessage.item,
                bbsItemMessage.displayOptions, bbsitemdetial.content);
        // Integer division: total 45 with pageIndex 20 gives 1 + 2 = 3, which is followed by the
        // fixed suffix.
        bbsItemMessage.activity.pageCountText.setText((1 + bbsitemdetial.total
                / bbsItemMessage.pageIndex) + "\u9875");
        bbsItemMessage.listView.stopRefresh();
        bbsItemMessage.listView.stopLoadMore();
    }

    final BBSItemMessage bbsItemMessage;
}
