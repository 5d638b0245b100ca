/*
 * Forwards a tap on an image row's picture to onContentClick, reading holder.position at tap time
 * so a recycled holder reports its current row. The view type stored in position is passed as the
 * last argument.
 */
package com.nd.moyubox.ui.adapter;

import android.view.View;

import com.nd.moyubox.model.ChatItem;

class ContentClickListener implements View.OnClickListener {
    final ChatListAdapter owner;
    private final ChatListAdapter.ViewHolder holder;
    private final ChatItem item;
    private final int position;

    ContentClickListener(ChatListAdapter owner, ChatListAdapter.ViewHolder holder, ChatItem item, int position) {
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
