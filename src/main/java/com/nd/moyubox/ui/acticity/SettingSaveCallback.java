/*
 * Shows a fixed confirmation toast when a settings save succeeds. onError is not overridden, so
 * errors go to ResponseCallback2's own handling.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.ToastUtils2;

class SettingSaveCallback extends ResponseCallback2 {

    final SettingActivity activity;

    SettingSaveCallback(SettingActivity p_activity, Context p) {
        super(p);
        activity = p_activity;
    }

    @Override
    public void onSuccess(ApiResponse apiresponse) {
        ToastUtils2.showToast(activity, "\u8BBE\u7F6E\u6210\u529F");
    }
}
