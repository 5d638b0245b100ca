/*
 * Handles the login-init response for SettingActivity. It stores the parsed AppLoginInit on the
 * activity, then shows the check-code row with the chkcode value drawn as an image, or hides the
 * row when that value is blank. The progress dialog is dismissed on both success and error.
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

class CheckCodeLoadCallback extends ResponseCallback2 {

    final SettingActivity activity;

    CheckCodeLoadCallback(SettingActivity p_activity, Context p) {
        super(p);
        activity = p_activity;
    }

    @Override
    public void onSuccess(ApiResponse apiresponse) {
        // A null response skips all UI changes but still reaches the dialog dismissal below.
        if (apiresponse != null) {
            activity.loginInit = (AppLoginInit) JsonUtils.fromJson(apiresponse.datasets, AppLoginInit.class);
            // chkcode.toString() is called directly, so chkcode must be non-null here or a
            // NullPointerException follows.
            if (StringUtils.isBlank(activity.loginInit.chkcode.toString())) {
                activity.checkCodeLayout.setVisibility(View.GONE);
            } else {
                activity.checkCodeLayout.setVisibility(View.VISIBLE);
                // Flag 0 is Base64.DEFAULT. The decoded bytes are read as image data by
                // Drawable.createFromStream.
                ByteArrayInputStream stream = new ByteArrayInputStream(Base64.decode(activity.loginInit.chkcode.toString(), 0));
                Drawable drawable = Drawable.createFromStream(stream, "checkcode");
                // Closing a ByteArrayInputStream has no effect, so the Drawable already built is
                // unaffected.
                try {
                    stream.close();
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                activity.checkCodeImage.setBackgroundDrawable(drawable);
            }
            // registerMoyuReceiver runs only for a non-null response, after the check-code row is
            // set.
            activity.registerMoyuReceiver();
        }
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(Exception exception) {
        activity.progressDialog.dismiss();
        super.onError(exception);
    }
}
