/*
 * Completes a new notice submission. On success it reads the new notice id and returns it with the
 * activity's noticeText as an RESULT_OK result under the extras "ID" and "CONTENT", then leaves
 * through onBackPressed. On error it shows the message and unlocks the form: progress hidden,
 * action view clickable, editor enabled and submitRequest cleared.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.moyubox.utils.ToastUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;
import mars.network.ResponseData;

class NoticeAddCallback implements Callback {
    final ManageGroupNoticeAddActivity activity;

    NoticeAddCallback(ManageGroupNoticeAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Request<?> request, Response<?> response) {
        ResponseData data = (ResponseData) response.getParsed();
        try {
            JSONObject json = new JSONObject(data.datasets);
            // optInt gives 0 when "id" is absent or not a number, so only JSON that fails to parse
            // reaches the catch.
            int noticeId = json.optInt("id");
            Intent intent = new Intent();
            intent.putExtra("ID", noticeId);
            intent.putExtra("CONTENT", activity.noticeText);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.onBackPressed();
        } catch (JSONException e) {
            activity.progressBar.setVisibility(View.INVISIBLE);
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Context context, Request<?> request, Exception exception) {
        if (exception != null) {
            ToastUtils2.showToast(activity, exception.getMessage());
        }
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.actionView.setClickable(true);
        activity.contentEdit.setEnabled(true);
        activity.submitRequest = null;
    }
}
