/*
 * Holds a signature text through a request for WeiboListHeader and shows it through setSignature
 * only when the request succeeds. On failure it only defers to ResponseCallback2.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;

class TextCallback extends ResponseCallback2 {

    TextCallback(WeiboListHeader weiboListHeader, Context context, String s) {
        super(context);
        listHeader = weiboListHeader;
        text = s;
    }

    @Override
    public void onFailure(Exception exception) {
        super.onFailure(exception);
    }

    @Override
    public void onSuccess(ApiResponse data) {
        listHeader.setSignature(text);
    }

    final WeiboListHeader listHeader;
    private final String text;
}
