/*
 * Handles the game login reply for LoginActivity. A parsed reply becomes the application-wide
 * loginGame, the account and raw reply are written to preferences, and the form is cleared. An
 * error hides the progress bar and re-enables the confirm buttons before the base error handling
 * runs.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.AppLoginGame;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

class GameLoginCallback extends ResponseCallback2 {

    final LoginActivity activity;

    GameLoginCallback(LoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        AppLoginGame gameInfo = (AppLoginGame) JsonUtils.fromJson(response.datasets, AppLoginGame.class);
        // If parsing gives null, only a retry toast is shown and no state is stored.
        if (gameInfo == null) {
            ToastUtils2.showToastRes(activity, R.string.login_error_retry);
        } else {
            CommonApplication.getInstance().loginGame = gameInfo;
            PreferenceHelper.getInstance().putString(activity.getBaseContext(), "recentAccount", activity.account);
            // The full datasets JSON is kept in preferences under the "singnature" key.
            PreferenceHelper.getInstance().putString(activity, "singnature", response.datasets);
            activity.endPageStatistics();
            activity.et_password.setText("");
            activity.account = "";
            if (!StringUtils.isBlank(response.msg))
                ToastUtils2.showToast(activity.getApplicationContext(), response.msg);
        }
    }

    @Override
    public void onError(Exception e) {
        // Message 7 makes LoginHandler hide the spb progress bar.
        activity.loginHandler.sendEmptyMessage(7);
        activity.enableConfirmButtons();
        super.onError(e);
    }

}
