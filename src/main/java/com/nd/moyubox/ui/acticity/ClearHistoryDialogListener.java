/*
 * On confirm, erases the stored conversation and empties the history screen; cancel only returns
 * false.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.ui.widget.CustomDialog;

import java.util.ArrayList;

class ClearHistoryDialogListener implements CustomDialog.DialogActionListener {
    final ChatHistoryActivity activity;

    ClearHistoryDialogListener(ChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConfirm(View view) {
        // Runs saveMaxId and then deleteChats, with the latter keyed by start mode, receiver and the
        // signed-in user's key.
        activity.fileReader.saveMaxId(activity);
        activity.fileReader.deleteChats(activity,activity. startMode,activity.recvKey, CommonApplication.getInstance().getPersonalMsg(activity).ukey);
        // The items field gets a new empty list, which also goes to the adapter. pageIndex returns
        // to 0, and onStopped runs last.
        activity.items = new ArrayList<ChatItem>();
        activity.adapter.setItems(activity.items);
        activity.pageIndex = 0;
        activity.onStopped();
        return true;
    }

    @Override
    public boolean onCancel() {
        return false;
    }
}
