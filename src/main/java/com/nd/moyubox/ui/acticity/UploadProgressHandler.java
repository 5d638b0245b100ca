/*
 * Shows upload progress for MultiplyPictureActivity on the given looper. Message 1 creates the
 * progress dialog showing arg1/arg2, message 2 updates that text, and message 3 dismisses the
 * dialog. Message 1 must come first, since 2 and 3 use the dialog it stores.
 */
package com.nd.moyubox.ui.acticity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class UploadProgressHandler extends Handler {

    final MultiplyPictureActivity activity;

    UploadProgressHandler(MultiplyPictureActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Example: arg1 of 1 and arg2 of 4 show 1/4 after the prefix.
                activity.progressDialog = ProgressDialog.show(activity, null, String.format("上传中: %d/%d", msg.arg1, msg.arg2));
                break;
            case 2:
                activity.progressDialog.setMessage(String.format("上传中: %d/%d", msg.arg1, msg.arg2));
                break;
            case 3:
                activity.progressDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
