/*
 * Handles a successful friend-request response for PersonalMessageActivity. It shows a toast
 * saying the request was sent, then disables the activity's add-friend button so it cannot be
 * pressed again.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.ToastUtils2;

class ApplySentCallback extends ResponseCallback2 {
    private final PersonalMessageActivity owner;

    ApplySentCallback(PersonalMessageActivity personalMessageActivity, Context context) {
        super(context);
        owner = personalMessageActivity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        ToastUtils2.showToast(owner, "申请已发出，请耐心等待回复");
        owner.addFriendButton.setEnabled(false);
    }
}
