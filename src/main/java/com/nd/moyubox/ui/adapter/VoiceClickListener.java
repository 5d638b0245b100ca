/*
 * Forwards a tap on a voice row's icon to onContentClick, reading holder.position at tap time and
 * passing the view type stored in position. Nothing happens while no listener is set.
 */
package com.nd.moyubox.ui.adapter;

import android.view.View;

import com.nd.moyubox.model.ChatItem;

class VoiceClickListener implements View.OnClickListener {
    final ChatListAdapter owner;
    private final ChatListAdapter.ViewHolder holder;
    private final ChatItem item;
    private final int position;

    VoiceClickListener(ChatListAdapter owner, ChatListAdapter.ViewHolder holder, ChatItem item, int position) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onContentClick(holder, item, holder.position, position);
        }
    }
}
