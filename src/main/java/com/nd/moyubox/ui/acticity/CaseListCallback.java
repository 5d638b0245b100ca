/*
 * Handles the loaded case list for ManagerGroupTaskHandActivity. It reads datasets twice: Gson
 * builds MGCaseModel objects, and org.json reads each element again to copy its raw "extra"
 * object, matched by index. Each case with a nonzero result advances the activity's pageIndex. It
 * then appends the cases, rebuilds the indicator dots, title and pager, and may go straight to the
 * history request. On error the activity is finished.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.model.MGCaseModel;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;

import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;
import mars.network.ResponseData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务列表加载成功
 */
class CaseListCallback implements Callback {

    final ManagerGroupTaskHandActivity activity;

    CaseListCallback(ManagerGroupTaskHandActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(Context context, Request<?> request, Response<?> response) {
        ResponseData responseData = (ResponseData) response.getParsed();
        try {
            // Element i of this array is paired with newcases.get(i) below, so both parsers must
            // see the same order.
            JSONArray jsonArray = new JSONArray(responseData.datasets);
            Type type = new TaskListTypeToken(this).getType();
            ArrayList<MGCaseModel> newcases = (ArrayList<MGCaseModel>) JsonUtils.fromJson(responseData.datasets, type);
            for (int i = 0; i < newcases.size(); i++) {
                JSONObject json = new JSONObject(jsonArray.getString(i));
                // The cast requires "extra" to be a JSON object in every element.
                newcases.get(i).extra = (JSONObject) json.get("extra");

                // Example: starting from pageIndex 0, results 0, 2 and 0 raise it to 1, so
                // showCaseTitle receives 1 and 3.
                if (newcases.get(i).result != 0) {
                    activity.pageIndex++;
                }
            }

            activity.cases.addAll(newcases);
            activity.addIndicatorDots(activity.cases.size());
            activity.showCaseTitle(activity.pageIndex, activity.cases.size());
            activity.pagerAdapter.notifyDataSetChanged();
            // The pager starts at position size times 100, 300 for three cases; the pending search
            // below starts from the same position.
            activity.taskPager.setCurrentItem(activity.cases.size() * 100, false);

            // With no pending case, status 2 not set on the first case and an unfinished brief,
            // the task is finished at once through the history request; an empty list skips
            // this.
            if (!newcases.isEmpty() && activity.findNextPendingCase(activity.cases.size() * 100) == -1 && newcases.get(0).status != 2 && activity.caseBrief.status == 0) {
                activity.onStopped();
                activity.requestCaseHistory(activity.caseBrief.id);
                activity.todoRequest = null;
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The early-return branch above skips this, leaving the progress dialog open while the
        // history request runs.
        activity.progressDialog.dismiss();
        activity.todoRequest = null;
    }

    @Override
    public void onError(Context context, Request<?> request, Exception e) {
        try {
            ToastUtils2.showToast(activity.getApplicationContext(), e.getMessage());
        } catch (Exception error) {
            error.printStackTrace();
        }

        // On failure the whole screen closes rather than staying empty.
        activity.finish();
        activity.todoRequest = null;
        activity.progressDialog.dismiss();
    }
}
