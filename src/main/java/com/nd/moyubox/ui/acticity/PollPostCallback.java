/*
 * Network callback for posting a poll from PollPostActivity. Both outcomes dismiss the progress
 * dialog if it is showing and clear the activity's request field. On success it sets RESULT_OK
 * with an empty intent and finishes the activity; on failure it toasts the exception message and
 * leaves the activity open.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.utils.ToastUtils2;
import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;
import mars.network.ResponseData;

class PollPostCallback implements Callback {
    private final PollPostActivity owner;

    PollPostCallback(PollPostActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onSuccess(Context context, Request<?> request, Response<?> response) {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
        ResponseData responseData = (ResponseData) response.getParsed();
        // request is cleared before finish, so the field is null after either outcome.
        owner.request = null;
        Intent intent = new Intent();
        owner.setResult(Activity.RESULT_OK, intent);
        owner.finish();
    }

    @Override
    public void onError(Context context, Request<?> request, Exception exception) {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
        // A null exception skips the toast, and any exception thrown while showing it is caught,
        // so request is still cleared below.
        if (exception != null)
            try {
                ToastUtils2.showToast(owner, exception.getMessage());
            } catch (Exception e) {
                e.getStackTrace();
            }
        owner.request = null;
    }
}
