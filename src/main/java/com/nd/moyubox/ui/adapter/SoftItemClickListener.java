/*
 * Sends a tap on one of the extra rows built under a public message's header to onSoftItemClick,
 * with that row's own SoftItem.
 */
package com.nd.moyubox.ui.adapter;

import android.view.View;

import com.nd.moyubox.model.ChatItem;

class SoftItemClickListener implements View.OnClickListener {
    final ChatListAdapter owner;
    private final ChatItem.SoftItem softItem;

    SoftItemClickListener(ChatListAdapter owner, ChatItem.SoftItem softItem) {
        this.owner = owner;
        this.softItem = softItem;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onSoftItemClick(v, softItem);
    }
}
