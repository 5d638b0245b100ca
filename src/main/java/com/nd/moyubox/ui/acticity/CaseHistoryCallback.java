/*
 * Handles the last request of a task session in ManagerGroupTaskHandActivity. On success it shows
 * a completion toast, returns caseBrief to the caller under "case" with RESULT_OK, and finishes
 * the activity. On error it only shows the message. Both paths dismiss the progress dialog and
 * clear remindRequest.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.moyubox.utils.ToastUtils2;

import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;

class CaseHistoryCallback implements Callback {

    final ManagerGroupTaskHandActivity activity;

    CaseHistoryCallback(ManagerGroupTaskHandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Request<?> request, Response<?> response) {
        ToastUtils2.showToast(activity.getApplicationContext(), "您真棒！您已经完成今日的举报(或建议)任务!");
        activity.progressDialog.dismiss();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // After CaseSubmitCallback the brief's status here is 1. After the immediate path in
        // CaseListCallback it is still 0.
        bundle.putSerializable("case", activity.caseBrief);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        activity.remindRequest = null;
    }

    @Override
    public void onError(Context context, Request<?> request, Exception e) {
        try {
            ToastUtils2.showToast(activity.getApplicationContext(), e.getMessage());
        } catch (Exception error) {
            error.printStackTrace();
        } finally {
            activity.progressDialog.dismiss();
            activity.remindRequest = null;
        }
    }
}
