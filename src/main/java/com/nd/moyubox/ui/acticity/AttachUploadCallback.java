/*
 * Collects server ids of uploaded attachments for the feedback screen. Each successful upload
 * response adds one id to the activity's uploadPaths, and once as many ids as selected files have
 * arrived, the feedback itself is submitted.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.model.AttachModel;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.JsonUtils;

class AttachUploadCallback extends ResponseCallback2 {
    final AdviceSubmitActivity activity;

    AttachUploadCallback(AdviceSubmitActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        AttachModel attachModel = JsonUtils.fromJson(result.datasets, AttachModel.class);
        activity.uploadPaths.add(attachModel.id);
        // With three selected files, the third success makes both sizes 3 and triggers the submit.
        if (activity.selectedPaths.size() == activity.uploadPaths.size()) {
            activity.submitFeedback();
        }
    }

    @Override
    public void onFailure(Exception e) {
        // A single failure stops the spinner, and submitFeedback is never reached.
        activity.showProgressBar(false);
        super.onFailure(e);
    }
}
