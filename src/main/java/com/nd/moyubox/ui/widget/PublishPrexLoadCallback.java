/*
 * Handles the response to a request made for BBSpublishPage. On success it parses the response and
 * stores it application-wide in CommonApplication.publishMsg. It then builds the page's sort
 * drop-down from the names of its sorts and routes selections to PublishSortPickerListener.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.BBSItempublishPrexMsg;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.JsonUtils;

class PublishPrexLoadCallback extends ResponseCallback2 {

    final BBSpublishPage bbsPublishPage;

    PublishPrexLoadCallback(BBSpublishPage bbspublishpage, Context context) {
        super(context);
        bbsPublishPage = bbspublishpage;
    }

    @Override
    public void onSuccess(ApiResponse data) {
        BBSItempublishPrexMsg bbsitempublishprexmsg = (BBSItempublishPrexMsg) JsonUtils
                .fromJson(data.datasets, BBSItempublishPrexMsg.class);
        CommonApplication.getInstance().publishMsg = bbsitempublishprexmsg;
        // sortPopup is replaced on each success, so the drop-down lists the sorts from the most
        // recent response.
        bbsPublishPage.sortPopup = new DropDownPopupWindow(bbsPublishPage.getContext(),
                AppLoadingLoader.getItemNames(bbsitempublishprexmsg.sorts,
                        -1, -1), false, 400, 2);
        bbsPublishPage.sortPopup.setOnDropDownListener(new PublishSortPickerListener(this));
    }
}
