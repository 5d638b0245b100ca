/*
 * Forwards a tap on a chat row's avatar to the adapter's ChatActionListener, with the holder's
 * current row position and the view type that bindItem stored in the field named position.
 */
package com.nd.moyubox.ui.adapter;

import android.view.View;

import com.nd.moyubox.model.ChatItem;

class AvatarClickListener2 implements View.OnClickListener {
    final ChatListAdapter owner;
    private final ChatListAdapter.ViewHolder holder;
    private final ChatItem item;
    private final int position;

    AvatarClickListener2(ChatListAdapter owner, ChatListAdapter.ViewHolder holder, ChatItem item, int position) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onAvatarClick(holder, item, holder.position, position);
        }
    }
}
