/*
 * Handles a page of people for ManagerGroupPeopleActivity. On success it appends the parsed
 * people, refreshes the adapter and stops the list indicators. On a null or empty page it shows a
 * no-more toast and turns off both pull-to-load and pulling. If the whole list is empty, the list
 * view is hidden and the iv0 view is shown. Both paths dismiss the progress dialog and clear
 * peopleRequest.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.R;
import com.nd.moyubox.model.MGPeopleModel;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;

import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;
import mars.network.ResponseData;

class PeopleLoadCallback implements Callback {

    final ManagerGroupPeopleActivity activity;

    PeopleLoadCallback(ManagerGroupPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Request<?> request, Response<?> response) {
        ResponseData responseData = (ResponseData) response.getParsed();
        Type type = new PeopleTypeToken(this).getType();
        ArrayList<MGPeopleModel> newPeople = (ArrayList<MGPeopleModel>) JsonUtils.fromJson(responseData.datasets, type);
        // A null parse result adds nothing, so the list state is still reset below.
        if (newPeople != null) {
            activity.people.addAll(newPeople);
        }
        activity.adapter.notifyDataSetChanged();

        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();

        // Both pull flags go off on an empty page, and a later non-empty page turns both back on.
        if (newPeople == null || newPeople.size() == 0) {
            ToastUtils2.showToastRes(activity.getApplicationContext(), R.string.no_more);
            activity.listView.setPullLoadEnable(false);
            activity.listView.setCanPull(false);
        } else {
            activity.listView.setPullLoadEnable(true);
            activity.listView.setCanPull(true);
        }

        // Tests the accumulated list, so only a first load with no people shows iv0; an empty page
        // after 20 people leaves the list visible.
        if (activity.people.size() == 0) {
            activity.listView.setVisibility(View.GONE);
            activity.findViewById(R.id.iv0).setVisibility(View.VISIBLE);
        }

        activity.progressDialog.dismiss();
        activity.peopleRequest = null;
    }

    @Override
    public void onError(Context context, Request<?> request, Exception e) {
        try {
            ToastUtils2.showToast(activity.getApplicationContext(), e.getMessage());
        } catch (Exception error) {
            error.printStackTrace();
        } finally {
            activity.progressDialog.dismiss();
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            activity.peopleRequest = null;
        }
    }
}
