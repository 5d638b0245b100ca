/*
 * When its request succeeds, this puts WeiboListHeader's okButton into the state labelled by
 * weibo_enjoy, with a light-blue background and the tag "enjoy". CancelEnjoyCallback sets the
 * matching "cancel" state, so the tag records which state is shown.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;

class EnjoyCallback extends ResponseCallback2 {

    EnjoyCallback(WeiboListHeader weiboListHeader, Context context) {
        super(context);
        listHeader = weiboListHeader;
    }

    @Override
    public void onSuccess(ApiResponse data) {
        listHeader.okButton.setText(listHeader.context
                .getString(R.string.weibo_enjoy));
        listHeader.okButton.setBackgroundResource(R.drawable.btn_lightblue_n);
        listHeader.okButton.setTag("enjoy");
    }

    final WeiboListHeader listHeader;
}
