/*
 * Handles taps on a notice row's reject button in the same way as AgreeClickListener, but with key
 * "2" and the onRejectRequest or onRejectGroupRequest callback.
 */
package com.nd.moyubox.ui.adapter;

import android.view.View;

import com.nd.moyubox.model.ChatItem;

class RejectClickListener implements android.view.View.OnClickListener {
    final NoticeAdapter2 adapter;
    private final ChatItem item;
    private final String ukey;
    private final String groupId;

    RejectClickListener(NoticeAdapter2 adapter, ChatItem item, String ukey, String groupId) {
        this.adapter = adapter;
        this.item = item;
        this.ukey = ukey;
        this.groupId = groupId;
    }

    public void onClick(View view) {
        // If no listener is set, or the mtype is neither 16 nor 13, the tap has no effect.
        if (this.adapter.listener != null) {
            if (this.item.mtype == 16) {
                this.adapter.listener.onRejectRequest(this.item.id, this.ukey, "2");
            } else if (this.item.mtype == 13) {
                this.adapter.listener.onRejectGroupRequest(this.item.id, this.groupId, this.ukey, "2");
            }
        }

    }
}
