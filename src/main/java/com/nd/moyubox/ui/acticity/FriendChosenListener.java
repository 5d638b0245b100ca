/*
 * Returns the chosen friend to the screen that opened account selection. The ukey and name go back
 * as extras under those keys with RESULT_OK, and then the screen closes.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Activity;
import android.content.Intent;

import com.nd.moyubox.ui.widget.ChooseFriend_ExpandList.FriendSelectListener;

/**
 * 好友选择监听
 */
class FriendChosenListener implements FriendSelectListener {
    final RechargeAccountSelectActivity activity;

    FriendChosenListener(RechargeAccountSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFriendSelected(String ukey, String name) {
        Intent intent = new Intent();
        intent.putExtra("ukey", ukey);
        intent.putExtra("name", name);

        // The result has to be set before finish, or the caller does not receive it.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
