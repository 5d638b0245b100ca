/*
 * Handles the response for uploading a recording from MoyuRecordCustomActivity. On success it
 * reads "url" from the datasets JSON and wraps it as {"record": url}. It returns that with
 * callbackName under WebDisplayActivity's extras and RESULT_OK, then finishes. A malformed
 * response shows an upload error toast instead. Both paths clear uploader, and the error path also
 * dismisses a showing progress dialog.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.R;
import com.nd.moyubox.utils.ToastUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;
import mars.network.ResponseData;

class UploadCallback2 implements Callback {

    final MoyuRecordCustomActivity activity;

    UploadCallback2(MoyuRecordCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Request<?> request, Response<?> response) {
        ResponseData data = (ResponseData) response.getParsed();
        String datasets = data.datasets;
        try {
            JSONObject jsonObject = new JSONObject(datasets);
            // The value is discarded, but getString still throws JSONException when "id" is
            // missing, which leads to the error toast.
            jsonObject.getString("id");
            String url = jsonObject.getString("url");


            JSONObject object = new JSONObject();
            object.put("record", url);

            Intent intent = new Intent();
            intent.putExtra(WebDisplayActivity.EXTRA_CALLBACK, activity.callbackName);
            intent.putExtra(WebDisplayActivity.EXTRA_CONTENT, object.toString());
            activity.setResult(Activity.RESULT_OK, intent);

            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils2.showToastRes(activity, R.string.record_upload_error);
        }
        activity.uploader = null;
    }

    @Override
    public void onError(Context context, Request<?> request, Exception e) {
        activity.uploader = null;
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
