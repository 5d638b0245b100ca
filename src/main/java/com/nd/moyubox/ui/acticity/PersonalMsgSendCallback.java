package com.nd.moyubox.ui.acticity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.CommonApplication;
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

        // The private chat with the blacklisted user is deleted, in both directions. personalMsg
        // must already be loaded here, or this throws before finish runs.
        owner.chatDao.deleteChats(owner, 0, owner.personalMsg.ukey,
                CommonApplication.getInstance().getPersonalMsg(owner).ukey);
        owner.finish();
    }
}
