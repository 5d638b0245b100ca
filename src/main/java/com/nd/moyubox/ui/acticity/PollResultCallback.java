/*
 * Handles the vote submission. Both paths dismiss the progress dialog and clear requestTask. On
 * success it logs the returned data, reloads the poll result for the activity's pollId and flags
 * the result as changed. On error it shows the error message as a toast.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.utils.Logger;
import com.nd.moyubox.utils.ToastUtils2;
import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;
import mars.network.ResponseData;

/**
 * 投票请求的回调
 */
class PollResultCallback implements Callback {
    final PollResultActivity activity;

    PollResultCallback(PollResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Request<?> request, Response<?> response) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        ResponseData data = (ResponseData) response.getParsed();
        Logger.log(data.datasets);
        activity.requestTask = null;
        activity.loadPollResult(activity.pollId);
        activity.isPollResultChanged = true;
    }

    @Override
    public void onError(Context context, Request<?> request, Exception paramRequestError) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (paramRequestError != null) {
            try {
                // A failure while showing the toast is caught, so requestTask is still cleared
                // below.
                ToastUtils2.showToast(activity, paramRequestError.getMessage());
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        activity.requestTask = null;
    }
}
