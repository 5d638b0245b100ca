/*
 * Applies the login init response to ToolPullDownGiftActivity. It stores the parsed AppLoginInit
 * in loginInit. It hides the check code row when chkcode is blank, or else decodes the Base64
 * chkcode into a Drawable for checkCodeIcon, then calls startPageStatistics. The progress dialog
 * is dismissed on success, on a null response and on error.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.AppLoginInit;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Login init callback. Shows the check code image when one is returned
 * and dismisses the progress dialog.
 */
class LoginInitCallback2 extends ResponseCallback2 {

    final ToolPullDownGiftActivity activity;

    LoginInitCallback2(ToolPullDownGiftActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse resp) {
        if (resp != null) {
            activity.loginInit = (AppLoginInit) JsonUtils.fromJson(resp.datasets, AppLoginInit.class);
            // chkcode.toString() is called on the parsed value, so both loginInit and its chkcode
            // have to be non-null here for the blank check to run.
            if (StringUtils.isBlank(activity.loginInit.chkcode.toString())) {
                activity.checkCodeLayout.setVisibility(View.GONE);
            } else {
                activity.checkCodeLayout.setVisibility(View.VISIBLE);
                ByteArrayInputStream is = new ByteArrayInputStream(Base64.decode(
                        activity.loginInit.chkcode.toString(), Base64.DEFAULT));
                Drawable lastPic = Drawable.createFromStream(is, "checkcode");
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                activity.checkCodeIcon.setBackgroundDrawable(lastPic);
            }
            // startPageStatistics runs only when a response arrived; a null response skips it but
            // still reaches the dismiss below.
            activity.startPageStatistics();
        }

        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(Exception error) {
        activity.progressDialog.dismiss();
        super.onError(error);
    }
}
