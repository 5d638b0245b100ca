/*
 * Stores the group notice summary from the server on the manage-group activity and hands it to the
 * header. Success and error both clear contributionRequest and call onStopped; on error the
 * exception message is shown first. A parse failure is caught, so the header keeps whatever notice
 * it had before.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.model.ManageGroupNoticeBrief;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;

import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;
import mars.network.ResponseData;

class NoticeLoadCallback implements Callback {
    final ManageGroupActivity activity;

    NoticeLoadCallback(ManageGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Request<?> request, Response<?> response) {
        try {
            ResponseData data = (ResponseData) response.getParsed();
            activity.notice = (ManageGroupNoticeBrief) JsonUtils.fromJson(data.datasets, ManageGroupNoticeBrief.class);
            activity.header.setNoticeData(activity.notice);
        } catch (Exception ex) {
        }
        // Runs even when parsing failed.
        activity.contributionRequest = null;
        activity.onStopped();
    }

    @Override
    public void onError(Context context, Request<?> request, Exception exception) {
        try {
            ToastUtils2.showToast(activity, exception.getMessage());
        } catch (Exception ex) {
        }
        activity.contributionRequest = null;
        activity.onStopped();
    }
}
