/*
 * Parses the login-init reply into activity.loginInit and posts its chkcode as message 2.
 * LoginHandler then shows the check-code image, or hides the row when the code is blank. Errors
 * use ResponseCallback2's inherited handling.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.os.Message;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.AppLoginInit;
import com.nd.moyubox.utils.JsonUtils;

class LoginInitCallback extends ResponseCallback2 {
    final LoginActivity activity;

    LoginInitCallback(LoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        activity.loginInit = (AppLoginInit) JsonUtils.fromJson(response.datasets, AppLoginInit.class);
        Message msg = activity.loginHandler.obtainMessage();
        msg.what = 2;
        msg.obj = activity.loginInit.chkcode;
        activity.loginHandler.sendMessage(msg);
    }
}
