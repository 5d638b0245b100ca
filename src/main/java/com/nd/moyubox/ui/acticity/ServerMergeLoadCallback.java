/*
 * Fills the server merge screen from the load response. It dismisses the loading dialog if shown,
 * parses datasets into mergeModel and copies its list into mergeList. It then shows either the
 * result list or the empty container and notifies the adapter. On error it toasts the ApiException
 * description and replaces the search button's listener with a ServerMergeRetryClickListener
 * holding that error.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.ToolServerMergeModel;
import com.nd.moyubox.utils.exception2.ApiException;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;

/**
 * Server merge data load callback. Handles the API response
 * and updates the result list adapter.
 */
class ServerMergeLoadCallback extends ResponseCallback2 {

    final ToolServerMergeActivity activity;

    ServerMergeLoadCallback(ToolServerMergeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(Exception error) {
        super.onError(error);
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // Errors passed in here are expected to be ApiException instances; any other type makes
        // this cast throw ClassCastException.
        ApiException apiException = (ApiException) error;
        ToastUtils2.showToast(activity, apiException.getDescription());

        activity.searchButton.setOnClickListener(new ServerMergeRetryClickListener(this, apiException));
    }

    @Override
    public void onSuccess(ApiResponse resp) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // mergeModel is overwritten even when parsing yields null or a null list; then mergeList
        // and the views keep their previous contents.
        activity.mergeModel = (ToolServerMergeModel) JsonUtils.fromJson(resp.datasets, ToolServerMergeModel.class);

        if (activity.mergeModel != null && activity.mergeModel.list != null) {
            activity.mergeList.clear();
            activity.mergeList.addAll(activity.mergeModel.list);

            if (activity.mergeList.size() > 0) {
                activity.resultList.setVisibility(View.VISIBLE);
                activity.resultContainer.setVisibility(View.GONE);
            } else {
                activity.resultList.setVisibility(View.GONE);
                activity.resultContainer.setVisibility(View.VISIBLE);
            }
            activity.resultAdapter.notifyDataSetChanged();
        }
    }
}
