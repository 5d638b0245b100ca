/*
 * Handles the account login reply for LoginActivity. Success shows the account selector, saves the
 * typed account to the list and to preferences, hides the progress bar, parses loginInfo and sends
 * message 1 so LoginHandler plays the input animation. An error re-enables login, shakes the input
 * block, and may show a check code or register a receiver.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.AppLoging;
import com.nd.moyubox.utils.exception2.ApiException;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.ToastUtils2;

import org.json.JSONException;
import org.json.JSONObject;

class LoginAccountCallback extends ResponseCallback2 {

    final LoginActivity activity;

    LoginAccountCallback(LoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        activity.btn_countselect.setVisibility(View.VISIBLE);
        // The account is read from the field when the reply arrives, so that text is what gets
        // saved.
        activity.account = activity.et_account.getText().toString();
        activity.saveAccount(activity.account);
        PreferenceHelper.getInstance().putString(activity.getBaseContext(), "recentAccount", activity.account);
        activity.loginHandler.sendEmptyMessage(7);
        activity.enableLoginButton();
        activity.loginInfo = (AppLoging) JsonUtils.fromJson(response.datasets, AppLoging.class);
        activity.loginHandler.sendEmptyMessage(1);
    }

    @Override
    public void onError(Exception e) {
        activity.enableLoginButton();
        activity.llout_input.startAnimation(activity.transAnimation);
        activity.loginHandler.sendEmptyMessage(7);
        // Every error passed here must be an ApiException; any other type makes this cast throw.
        ApiException apiException = (ApiException) e;
        // Code 3 carries a JSON detail whose "chkcode" string is forwarded as message 2, which
        // LoginHandler Base64-decodes into the check-code image. A detail without that key shows a
        // parse-error toast instead.
        if (apiException.getCode() == 3) {
            try {
                JSONObject json = new JSONObject(apiException.getDetail());
                String codeStr = json.getString("chkcode");
                Message msg = activity.loginHandler.obtainMessage();
                msg.obj = codeStr;
                msg.what = 2;
                activity.loginHandler.sendMessage(msg);
            } catch (JSONException e1) {
                ToastUtils2.showToast(activity, "验证码解析错误，请退出后重试");
            }
        } else if (apiException.getCode() == -1) {
            activity.registerMoyuReceiver();
        }
        super.onError(e);
    }

}
