/*
 * Handles the final login reply. It hides the progress bar and re-enables the confirm buttons,
 * stores the personal profile as raw JSON in preferences and in parsed form in the application,
 * and saves an avatar URL. It then sends message 4 so LoginHandler moves on to the next screen.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.PersonalMsg;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.PreferenceHelper;

class LoginCallback extends ResponseCallback2 {

    final LoginActivity activity;

    LoginCallback(LoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        activity.loginHandler.sendEmptyMessage(7);
        activity.enableConfirmButtons();
        PersonalMsg msg = (PersonalMsg) JsonUtils.fromJson(response.datasets, PersonalMsg.class);
        PreferenceHelper.getInstance().putString(activity, "personalMsg", response.datasets);
        CommonApplication.getInstance().setPersonalMsg(msg);
        // "preLoginMsg" is plain concatenation of staticurl and avtar, with no separator added.
        PreferenceHelper.getInstance().putString(activity, "preLoginMsg", CommonApplication.getInstance().getAppLoading().staticurl + msg.avtar);
        activity.loginHandler.sendEmptyMessage(4);
    }

    @Override
    public void onError(Exception e) {
        activity.loginHandler.sendEmptyMessage(7);
        activity.enableConfirmButtons();
        super.onError(e);
    }
}
