/*
 * Handles the verification code response for ToolPullDownGiftActivity. It parses datasets into a
 * ToolGetVCodeModel and makes the check code row visible. It decodes the Base64 vcode into a
 * Drawable for verificationImage and keeps the returned sid in pendingAccount, which
 * SubmitGiftClickListener later passes to requestGift. Errors go only to the base class handler.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.ToolGetVCodeModel;
import com.nd.moyubox.utils.JsonUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Verification code callback. Shows the decoded code image
 * and keeps the returned session id.
 */
class CheckCodeResponseCallback extends ResponseCallback2 {

    final ToolPullDownGiftActivity activity;

    CheckCodeResponseCallback(ToolPullDownGiftActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse resp) {
        if (resp != null) {
            ToolGetVCodeModel obj = (ToolGetVCodeModel) JsonUtils.fromJson(resp.datasets,
                    ToolGetVCodeModel.class);
            activity.checkCodeLayout.setVisibility(View.VISIBLE);
            ByteArrayInputStream is = new ByteArrayInputStream(Base64.decode(
                    obj.vcode.toString(), Base64.DEFAULT));
            // Drawable.createFromStream returns null when the bytes are not an image, and a null
            // background leaves verificationImage blank.
            Drawable lastPic = Drawable.createFromStream(is, "checkcode");
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            activity.verificationImage.setBackgroundDrawable(lastPic);
            activity.pendingAccount = obj.sid;
        }
    }

    @Override
    public void onError(Exception error) {
        super.onError(error);
    }
}
