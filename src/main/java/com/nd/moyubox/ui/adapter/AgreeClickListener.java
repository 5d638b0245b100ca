/*
 * Handles taps on a notice row's accept button by sending the captured item id, ukey and groupId,
 * with the key "1", to the action listener held by NoticeAdapter2.
 */
package com.nd.moyubox.ui.adapter;

import android.view.View;

import com.nd.moyubox.model.ChatItem;

class AgreeClickListener implements View.OnClickListener {
    final NoticeAdapter2 adapter;
    private final ChatItem item;
    private final String ukey;
    private final String groupId;

    AgreeClickListener(NoticeAdapter2 adapter, ChatItem item, String ukey, String groupId) {
        this.adapter = adapter;
        this.item = item;
        this.ukey = ukey;
        this.groupId = groupId;
    }

    public void onClick(View v) {
        // The listener is read when the tap happens. If none is set, or the mtype is neither 16
        // nor 13, the tap does nothing.
        if (this.adapter.listener != null) {
            if (this.item.mtype == 16) {
                this.adapter.listener.onAcceptRequest(this.item.id, this.ukey, "1");
            } else if (this.item.mtype == 13) {
                this.adapter.listener.onAcceptGroupRequest(this.item.id, this.groupId, this.ukey, "1");
            }
        }
    }
}
