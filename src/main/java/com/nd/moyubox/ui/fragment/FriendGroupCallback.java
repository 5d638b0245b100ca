/*
 * Handles the friend-group reply: the datasets JSON is parsed into a GroupModel and, when its list
 * is present, that list replaces the app-wide groupItems and a local broadcast tells views of the
 * FRIEND_GROUP zone to update. Errors only go to the base class.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.GroupModel;
import com.nd.moyubox.utils.JsonUtils;

class FriendGroupCallback extends ResponseCallback2 {

    private final Context appContext;

    FriendGroupCallback(Context context, Context appContext) {
        super(context);
        this.appContext = appContext;
    }

    @Override
    public void onError(Exception error) {
        super.onError(error);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        GroupModel model = (GroupModel)JsonUtils.fromJson(response.datasets, GroupModel.class);
        if (model.list != null) {
            // The old list is emptied before the field is replaced, so any holder of the old
            // reference sees it empty rather than stale.
            CommonApplication.getInstance().groupItems.clear();
            CommonApplication.getInstance().groupItems = model.list;
            Intent intent = new Intent();
            intent.setAction("ACTION_UPDATE_VIEW");
            intent.putExtra("INTENT_ZONE", "FRIEND_GROUP");
            GroupFragment.sendLocalBroadcast(appContext, intent);
        }
    }
}
