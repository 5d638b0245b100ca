/*
 * Receives the personal-message response for PersonalMessageActivity. On success it calls
 * onStopped, parses datasets into a PersonalMsg stored on the activity, then calls
 * checkSocketConnection. On error it calls registerMoyuReceiver before the base class's error
 * handling runs.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.PersonalMsg;
import com.nd.moyubox.utils.JsonUtils;

class PersonalMsgCallback extends ResponseCallback2 {

    private final PersonalMessageActivity owner;

    PersonalMsgCallback(PersonalMessageActivity personalMessageActivity, Context context) {
        super(context);
        this.owner = personalMessageActivity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        owner.onStopped();
        // personalMsg is assigned before checkSocketConnection runs, so any code reached from that
        // call sees the new value.
        owner.personalMsg = JsonUtils.fromJson(apiResponse.datasets, PersonalMsg.class);
        owner.checkSocketConnection();
    }

    @Override
    public void onError(Exception exception) {
        owner.registerMoyuReceiver();
        super.onError(exception);
    }
}
