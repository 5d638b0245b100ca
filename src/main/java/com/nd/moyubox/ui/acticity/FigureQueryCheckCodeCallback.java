/*
 * Response callback for the figure-query login init request. On success it parses datasets into an
 * AppLoginInit stored on the activity. A blank chkcode hides the check-code row; otherwise the
 * value is Base64-decoded into a Drawable and set as the check-code image's background. It then
 * calls checkSocketConnection. The progress dialog is dismissed on both success and error.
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
import java.io.InputStream;

class FigureQueryCheckCodeCallback extends ResponseCallback2 {
    final ToolFigureQueryActivity activity;

    FigureQueryCheckCodeCallback(ToolFigureQueryActivity activity, Context c)
    {
        super(c);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse avatarApiResult)
    {
        if (avatarApiResult != null)
        {
            activity.loginInit = JsonUtils.fromJson(avatarApiResult.datasets, AppLoginInit.class);
            // chkcode is turned into a string with toString before the blank test, so it must not
            // be null.
            if (StringUtils.isBlank(activity.loginInit.chkcode.toString()))
                activity.checkCodeLayout.setVisibility(View.GONE);
            else {
                activity.checkCodeLayout.setVisibility(View.VISIBLE);
                // Flag 0 is Base64.DEFAULT; Drawable.createFromStream reads the decoded bytes as
                // image data.
                InputStream ins = new ByteArrayInputStream(Base64.decode(activity.loginInit.chkcode.toString(), 0));
                Drawable d = Drawable.createFromStream(ins, "checkcode");
                try {
                    //关闭输入流
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                activity.checkCodeImage.setBackgroundDrawable(d);
            }
            activity.checkSocketConnection();
        }
        // This sits outside the null check, so the dialog closes even when the response is null.
        activity.progressDialog.dismiss();
    }// func onSuccess

    @Override
    public void onError(Exception localException)
    {
        // The dialog is dismissed before the base error handling runs.
        activity.progressDialog.dismiss();
        super.onError(localException);
    }
}
