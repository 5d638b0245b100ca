/*
 * Loads the current user's manage-group info, shows it in the header and sets whether the
 * tv_action view is visible. On success it clears noticeRequest and calls refreshData. On error it
 * shows the message, hides the user info and calls onStopped. When the info flags a level-up, a
 * thread runs the level-up animation.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.R;
import com.nd.moyubox.model.ManageGroupUserInfo;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;

import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;
import mars.network.ResponseData;

class UserInfoLoadCallback implements Callback {
    final ManageGroupActivity activity;

    UserInfoLoadCallback(ManageGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Request<?> request, Response<?> response) {
        try {
            ResponseData data = (ResponseData) response.getParsed();
            activity.userInfo = (ManageGroupUserInfo) JsonUtils.fromJson(data.datasets, ManageGroupUserInfo.class);
            // Example: a null result or an mid of 0 or less hides the action view, while an mid of
            // 5 shows it.
            if (activity.userInfo == null || activity.userInfo.mid <= 0) {
            	activity.findViewById(R.id.tv_action).setVisibility(View.GONE);
            } else {
            	activity.findViewById(R.id.tv_action).setVisibility(View.VISIBLE);
            }
            activity.header.setUserInfoData(activity.userInfo);

            if (activity.userInfo.islvup == 1) {
                // The runnable sleeps, so it gets its own thread rather than the UI thread, and it
                // reaches views only through the activity's handler.
                new Thread(new LevelUpAnimationRunnable(this)).start();
            }
        } catch (Exception ex) {
        }
        activity.noticeRequest = null;
        activity.refreshData();
    }

    @Override
    public void onError(Context context, Request<?> request, Exception exception) {
        try {
            ToastUtils2.showToast(activity, exception.getMessage());
        } catch (Exception ex) {
            // If showing the exception message fails, a fixed fallback message is shown instead.
            ToastUtils2.showToast(activity, "加载数据异常，请重新刷新页面");
        }
        activity.noticeRequest = null;
        activity.header.hideUserInfo();
        activity.onStopped();
    }
}
