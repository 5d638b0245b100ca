/*
 * Reports the outcome of a gift request. On success it calls onStopped and clears the typed
 * verification code. It then toasts success when resp.code is 0, or failure for any other code. On
 * error it clears the code and calls onStopped as well.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.widget.Toast;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;

/**
 * Gift submit callback. Handles the response from the gift submission API.
 */
class GiftSubmitCallback extends ResponseCallback2 {

    final ToolPullDownGiftActivity activity;

    GiftSubmitCallback(ToolPullDownGiftActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse resp) {
        activity.onStopped();
        // The code is cleared on every outcome, including a null response, so each new submit
        // needs the code typed again.
        activity.verificationEdit.setText("");
        if (resp != null) {
            if (resp.code == 0) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.pullgift_succ), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.pullgift_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(Exception error) {
        super.onError(error);
        activity.verificationEdit.setText("");
        activity.onStopped();
    }
}
