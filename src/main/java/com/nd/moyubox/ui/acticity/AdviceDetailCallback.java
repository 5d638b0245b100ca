/*
 * Handles the response to a request for one advice pool's comments in
 * ManagerGroupAdvicePoolActivity. On success it clears the adapter if asked, parses the datasets
 * JSON into comments and appends them. It then turns pull-to-load on or off depending on whether
 * any comments came back. On error it only shows the message. Both paths stop the list's refresh
 * and load-more indicators and hide the progress bar.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.model.MGAdviceCommentModel;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;

import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;
import mars.network.ResponseData;

class AdviceDetailCallback implements Callback {

    final ManagerGroupAdvicePoolActivity activity;
    /**
     * True for a load from the start, so the old comments are cleared before the new page is
     * added; false when loading more.
     */
    private final boolean reset;

    AdviceDetailCallback(ManagerGroupAdvicePoolActivity activity, boolean reset) {
        this.activity = activity;
        this.reset = reset;
    }


    @Override
    public void onSuccess(Context context, Request<?> request, Response<?> response) {
        // Clearing happens before parsing, so on a reset the old comments are gone even if the new
        // page is empty.
        if (reset) {
            activity.adviceAdapter.clear();
        }

        ResponseData responseData = (ResponseData) response.getParsed();
        Type type = new AdviceCommentTypeToken(this).getType();
        ArrayList<MGAdviceCommentModel> comments = (ArrayList<MGAdviceCommentModel>) JsonUtils.fromJson(responseData.datasets, type);
        activity.adviceAdapter.addComments(comments);

        // A null or empty page marks the end of the list: pull-to-load is disabled, and a later
        // non-empty page turns it back on.
        if (comments == null || comments.size() == 0) {
            ToastUtils2.showToast(activity.getApplicationContext(), "已无更多数据!");
            activity.detailList.setPullLoadEnable(false);
        } else {
            activity.detailList.setPullLoadEnable(true);
        }

        activity.detailList.stopRefresh();
        activity.detailList.stopLoadMore();
        activity.showProgressBar(false);
    }

    @Override
    public void onError(Context context, Request<?> request, Exception e) {
        try {
            ToastUtils2.showToast(context, e.getMessage());
        } catch (Exception error) {
            error.printStackTrace();
        } finally {
            activity.showProgressBar(false);
            activity.detailList.stopLoadMore();
            activity.detailList.stopRefresh();
            // Sits in the finally block, so listRequest is cleared even if showing the toast
            // throws.
            activity.listRequest = null;
        }
    }
}
