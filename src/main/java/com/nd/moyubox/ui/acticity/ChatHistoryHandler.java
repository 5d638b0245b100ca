/*
 * Applies list refreshes posted as messages with what 5: the adapter gets the activity's current
 * items, and arg1 decides whether the list also moves to its end; other what values are ignored.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Handler;
import android.os.Message;

class ChatHistoryHandler extends Handler {
    final ChatHistoryActivity activity;

    ChatHistoryHandler(ChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 5:
                if (activity.adapter != null) {
                    activity.adapter.setItems(activity.items);
                }
                // arg1 0 sets the selection to items.size(), the end of the list; arg1 1 and any
                // other value keep the current scroll.
                if (msg.arg1 == 0) {
                    if (activity.listView != null) {
                        activity.listView.setSelection(activity.items.size());
                    }
                } else if (msg.arg1 == 1) {
                }
                break;
        }
    }
}
