/*
 * Handles a login response for SettingActivity. Success sets gestureEnabled and dismisses the
 * progress dialog. An error clears the password. Code 3 shows or hides a check-code image from the
 * error detail, and code -1 also calls startPageStatistics. Every error then toasts its message
 * and passes to the base class.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.exception2.ApiException;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.io.ByteArrayInputStream;

import org.json.JSONObject;

class LoginErrorCallback extends ResponseCallback2 {

    final SettingActivity activity;

    LoginErrorCallback(SettingActivity p_activity, Context p) {
        super(p);
        activity = p_activity;
    }

    @Override
    public void onSuccess(ApiResponse apiresponse) {
        activity.gestureEnabled = true;
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(Exception exception) {
        // Called for every error, and called once more below for code -1.
        activity.registerMoyuReceiver();
        activity.progressDialog.dismiss();
        activity.passwordEdit.setText("");
        // The cast requires every error here to be an ApiException; any other type throws
        // ClassCastException.
        ApiException apiexception = (ApiException) exception;
        if (apiexception.getCode() == 3) {
            try {
                // The detail is a JSON object whose chkcode field holds a Base64 image. A missing
                // field makes getString throw, which lands in the catch below with a fixed toast.
                String checkCode = (new JSONObject(apiexception.getDetail())).getString("chkcode");
                if (StringUtils.isBlank(checkCode)) {
                    activity.checkCodeLayout.setVisibility(View.GONE);
                } else {
                    activity.checkCodeLayout.setVisibility(View.VISIBLE);
                    ByteArrayInputStream stream = new ByteArrayInputStream(Base64.decode(checkCode, 0));
                    Drawable drawable = Drawable.createFromStream(stream, "checkcode");
                    activity.checkCodeImage.setBackgroundDrawable(drawable);
                    stream.close();
                }
            } catch (Exception exception1) {
                ToastUtils2.showToast(activity, "\u9A8C\u8BC1\u7801\u89E3\u6790\u9519\u8BEF\uFF0C\u8BF7\u9000\u51FA\u540E\u91CD\u8BD5");
            }
        } else
        if (apiexception.getCode() == -1) {
            activity.registerMoyuReceiver();
            activity.startPageStatistics();
        }
        if (exception != null)
            ToastUtils2.showToast(activity, exception.getMessage());
        super.onError(exception);
    }
}
