/*
 * Handles a reload of BBSItemMessage's replies. With reset set, it first clears the replies,
 * leaves local mode and rebinds the adapter to the item. It then parses the page and places it
 * before or after the current replies depending on pageLoaded, and updates paging, adapter and
 * header. Last, it either shows the page count and starts page statistics, or hides the reply
 * views when there is one page.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.BBSItemDetial;
import com.nd.moyubox.utils.JsonUtils;

class DetailReloadCallback extends ResponseCallback2 {
    final BBSItemMessage bbsItemMessage;
    /**
     * True to discard the current replies and leave localMode before the new page is added.
     */
    private final boolean reset;

    DetailReloadCallback(BBSItemMessage bbsitemmessage, Context context,
            boolean flag) {
        super(context);
        bbsItemMessage = bbsitemmessage;
        reset = flag;
    }

    @Override
    public void onFailure(Exception exception) {
        bbsItemMessage.listView.stopRefresh();
        bbsItemMessage.activity.registerMoyuReceiver();
        super.onFailure(exception);
    }

    @Override
    public void onSuccess(ApiResponse data) {
        if (reset) {
            bbsItemMessage.clearReplies();
            bbsItemMessage.localMode = false;
            bbsItemMessage.adapter.setItem(bbsItemMessage.item);
        }
        bbsItemMessage.detail = (BBSItemDetial) JsonUtils.fromJson(data.datasets,
                BBSItemDetial.class);
        bbsItemMessage.activity.onStopped();
        if (bbsItemMessage.pageLoaded) {
            bbsItemMessage.replies.addAll(0, bbsItemMessage.detail.list);
            bbsItemMessage.page = -1 + bbsItemMessage.page;
        } else {
            bbsItemMessage.replies.addAll(bbsItemMessage.detail.list);
            bbsItemMessage.page = 1 + bbsItemMessage.page;
        }
        bbsItemMessage.maxPage = bbsItemMessage.detail.cur_page;
        bbsItemMessage.pageIndex = bbsItemMessage.detail.show_num;
        bbsItemMessage.adapter.notifyDataSetChanged();
        bbsItemMessage.header.setContent(bbsItemMessage.item,
                bbsItemMessage.displayOptions, bbsItemMessage.detail.content);
        // There is one page when 1 + total / pageIndex is 1. For example, total 15 with pageIndex
        // 20 gives 1 and hides the reply views, while total 25 gives 2 and shows "/2" followed by
        // the fixed suffix.
        if (1 + bbsItemMessage.detail.total / bbsItemMessage.pageIndex > 1) {
            bbsItemMessage.activity.pageCountText.setText("/"
                    + (1 + bbsItemMessage.detail.total
                            / bbsItemMessage.pageIndex) + "\u9875");
            bbsItemMessage.activity.startPageStatistics();
        } else {
            bbsItemMessage.activity.hideReplyViews();
        }
        bbsItemMessage.listView.stopRefresh();
    }
}
