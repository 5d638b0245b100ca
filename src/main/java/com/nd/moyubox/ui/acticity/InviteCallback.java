/*
 * Handles the invite request result. On success it hides the spinner, shows a toast and closes
 * ChooseRemainsActivity; on failure it hides the spinner, leaves error handling to
 * ResponseCallback2 and keeps the screen open.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.ToastUtils2;

class InviteCallback extends ResponseCallback2 {
    final ChooseRemainsActivity activity;

    InviteCallback(ChooseRemainsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        activity.showProgressBar(false);
        ToastUtils2.showToast(this.activity, "邀请成功");
        this.activity.finish();
    }

    @Override
    public void onFailure(Exception e) {
        this.activity.showProgressBar(false);
        super.onFailure(e);
    }
}
