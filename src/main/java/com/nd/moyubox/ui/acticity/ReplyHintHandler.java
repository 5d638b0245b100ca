/*
 * Prepares the advice-pool input for a reply from a message: arg1 becomes targetId, arg2 becomes
 * replyId and obj the target's name. Then the input is cleared, its hint set to that name, and it
 * is focused with the keyboard shown.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Handler;
import android.os.Message;

class ReplyHintHandler extends Handler {
    final ManagerGroupAdvicePoolActivity activity;

    ReplyHintHandler(ManagerGroupAdvicePoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.targetId = msg.arg1;
        activity.replyId = msg.arg2;
        activity.targetName = (String) msg.obj;
        activity.inputEdit.setText("");
        activity.inputEdit.setHint("回复:" + activity.targetName);
        activity.inputEdit.requestFocus();
        activity.showSoftInputMethod(activity.inputEdit);
    }
}
