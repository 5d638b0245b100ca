/*
 * Handles the result of the logout request, and success and error end the same way. The session is
 * cleared, the tab bar and pager go back to the main page, the logout dialog is dismissed and the
 * login screen starts. The error path then passes the exception to the base class.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.NetworkUtils;

class LogoutCallback extends ResponseCallback2 {
    final MainActivity activity;

    LogoutCallback(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        NetworkUtils.clearSession(activity);
        activity.tabHostBar.setCheck(activity.tabHostBar.getMainPage());
        activity.viewPager.setCurrentItem(activity.tabHostBar.getMainPage());
        activity.logoutDialog.dismiss();
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityWithAnim(intent);
    }

    @Override
    public void onError(Exception exception) {
        activity.logoutDialog.dismiss();
        NetworkUtils.clearSession(activity);
        activity.tabHostBar.setCheck(activity.tabHostBar.getMainPage());
        activity.viewPager.setCurrentItem(activity.tabHostBar.getMainPage());
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityWithAnim(intent);
        // Called last, so the base class's error handling runs after the user has already been
        // sent to login.
        super.onError(exception);
    }
}
