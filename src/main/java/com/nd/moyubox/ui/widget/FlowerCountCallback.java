/*
 * Parses a successful response as FriendWeiboActivity and writes its flower count into
 * WeiboListHeader's flowersText. On failure it only defers to ResponseCallback2.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.FriendWeiboActivity;
import com.nd.moyubox.utils.JsonUtils;

class FlowerCountCallback extends ResponseCallback2 {

    FlowerCountCallback(WeiboListHeader weiboListHeader, Context context) {
        super(context);
        listHeader = weiboListHeader;
    }

    @Override
    public void onFailure(Exception exception) {
        super.onFailure(exception);
    }

    @Override
    public void onSuccess(ApiResponse data) {
        FriendWeiboActivity weiboActivity = (FriendWeiboActivity) JsonUtils.fromJson(data.datasets,
                FriendWeiboActivity.class);
        // Concatenating with "" hands setText text; CountUpdateHandler later parses this text back
        // as an integer.
        listHeader.flowersText.setText("" + weiboActivity.flower);
    }

    final WeiboListHeader listHeader;
}
