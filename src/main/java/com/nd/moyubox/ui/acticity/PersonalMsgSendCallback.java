package com.nd.moyubox.ui.acticity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;

class PersonalMsgSendCallback extends ResponseCallback2 {
    private final PersonalMessageActivity owner;

    PersonalMsgSendCallback(PersonalMessageActivity personalMessageActivity, Context context) {
        super(context);
        owner = personalMessageActivity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        // The result is set before finish, so the calling screen receives RESULT_OK with this
        // extra.
        Intent intent = new Intent();
        intent.putExtra("ACTION_CHAT_DETAIL_OPT_KEY", "0");
        owner.setResult(Activity.RESULT_OK, intent);
        Intent intent1 = new Intent("ACTION_UPDATE_VIEW");
        intent1.putExtra("INTENT_ZONE", "FRIEND_LIST_REFRESH");
        // The broadcast asks listeners to refresh the friend list.
        owner.sendBroadcast(intent1);

        // personalMsg must already be loaded here, or this throws before finish runs.
        owner.dataCache.update(owner, 1, "", owner.personalMsg.ukey);
        owner.finish();
    }
}
