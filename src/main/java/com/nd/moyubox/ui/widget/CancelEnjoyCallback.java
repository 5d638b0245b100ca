/*
 * When its request succeeds, this puts WeiboListHeader's okButton into the state labelled by
 * weibo_enjoy_cancel, with a light-gray background and the tag "cancel". EnjoyCallback sets the
 * other state, tagged "enjoy", so the tag records which state the button is in.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;

class CancelEnjoyCallback extends ResponseCallback2 {

    final WeiboListHeader listHeader;

    CancelEnjoyCallback(WeiboListHeader weiboListHeader, Context context) {
        super(context);
        listHeader = weiboListHeader;
    }

    @Override
    public void onSuccess(ApiResponse data) {
        listHeader.okButton.setText(listHeader.context
                .getString(R.string.weibo_enjoy_cancel));
        listHeader.okButton.setBackgroundResource(R.drawable.btn_lightgray_n);
        listHeader.okButton.setTag("cancel");
    }
}
