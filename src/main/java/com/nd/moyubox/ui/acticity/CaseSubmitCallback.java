/*
 * Handles the response to submitting a result for one case in ManagerGroupTaskHandActivity. On
 * success it marks the case status 3 with the given result, bumps its ttlstat, rebinds the visible
 * page and advances the title counter. If another pending case exists from the current pager
 * position, it dismisses the dialog and fades the page out. Otherwise it sets the brief's status
 * to 1 and requests the history, leaving the dialog for that request.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.utils.ToastUtils2;

import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;

/**
 * 任务提交成功
 */
class CaseSubmitCallback implements Callback {

    final ManagerGroupTaskHandActivity activity;
    /**
     * Index into activity.cases, fixed when the request was made.
     */
    private final int caseIndex;
    private final int result;

    CaseSubmitCallback(ManagerGroupTaskHandActivity activity, int caseIndex, int result) {
        this.activity = activity;
        this.caseIndex = caseIndex;
        this.result = result;
    }

    @Override
    public void onSuccess(Context context, Request<?> request, Response<?> response) {
        activity.cases.get(caseIndex).status = 3;
        activity.cases.get(caseIndex).result = result;
        activity.cases.get(caseIndex).ttlstat++;

        // Finds the page view whose tag equals the current position; rebinding shows the new
        // status without reloading the list.
        View mainView = activity.taskPager.findViewWithTag(activity.taskPager.getCurrentItem());
        activity.pagerAdapter.getHolder(mainView).bind(activity.cases.get(caseIndex));

        activity.pageIndex++;
        activity.showCaseTitle(activity.pageIndex, activity.cases.size());

        // Cleared before the branch, since the else path starts the history request.
        activity.caseRequest = null;
        if (activity.findNextPendingCase(activity.taskPager.getCurrentItem()) != -1) {
            activity.progressDialog.dismiss();
            mainView.startAnimation(activity.fadeSet);
        } else {
            activity.caseBrief.status = 1;
            activity.requestCaseHistory(activity.caseBrief.id);
        }
    }

    @Override
    public void onError(Context context, Request<?> request, Exception e) {
        try {
            ToastUtils2.showToast(activity.getApplicationContext(), e.getMessage());
        } catch (Exception error) {
            error.printStackTrace();
        } finally {
            activity.progressDialog.dismiss();
            activity.caseRequest = null;
        }
    }
}
