/*
 * Applies a page of group contributions to the manage-group activity, replacing the list when the
 * mode is 0 and appending to it otherwise. An empty appended page turns off load-more on the list.
 * Success and error both clear contributionPageRequest and call onStopped.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.model.ManageGroupContribution;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;

import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;
import mars.network.ResponseData;

class ContributionLoadCallback implements Callback {
    final ManageGroupActivity activity;
    private final int loadMode;

    ContributionLoadCallback(ManageGroupActivity activity, int mode) {
        this.activity = activity;
        this.loadMode = mode;
    }

    @Override
    public void onSuccess(Context context, Request<?> request, Response<?> response) {
        try {
        	ResponseData data = (ResponseData) response.getParsed();
        	Type type = new ContributionListTypeToken(this).getType();
            // The cast relies on the parser building an ArrayList for a List type; any exception
            // in this block is caught below, and the held list is left unchanged.
            ArrayList<ManageGroupContribution> list = (ArrayList<ManageGroupContribution>) JsonUtils.fromJson(data.datasets, type);
            if (loadMode == 0) {
                activity.contributions = list;
            } else {
                // Example: with 15 held, 15 returned gives 30; a page of 0 keeps 15 and disables
                // load-more until ManageGroupRefreshListener re-enables it on refresh.
                if (list.size() != 0) {
                    activity.contributions.addAll(list);
                } else {
                    activity.listView.setPullLoadEnable(false);
                    activity.listView.setCanPull(false);
                }
            }
            activity.contributionAdapter.updateContributions(activity.contributions);
        } catch (Exception ex) {
        }
        activity.contributionPageRequest = null;
        activity.onStopped();
    }

    @Override
    public void onError(Context context, Request<?> request, Exception exception) {
        try {
            // A failure while showing the message is ignored, so the cleanup still runs.
            ToastUtils2.showToast(activity, exception.getMessage());
        } catch (Exception ex) {
        }
        activity.contributionPageRequest = null;
        activity.onStopped();
    }
}
