package com.nd.moyubox.ui.adapter;

import android.view.View;

import com.nd.moyubox.model.ChatItem;

/**
 * Forwards a tap on a chat message to the owning adapter's listener. Message type 16 passes the
 * text to onRejected and type 13 passes the url to onDismissed; any other type, or a null
 * listener, does nothing.
 */
class ChatMessageClickListener implements View.OnClickListener {
    final NoticeAdapter2 owner;

    private final ChatItem item;

    private final String url;

    private final String text;

    ChatMessageClickListener(final NoticeAdapter2 owner, final ChatItem item, final String text, final String url) {
        this.owner = owner;
        this.item = item;
        this.text = text;
        this.url = url;
    }

    @Override
    public void onClick(final View v) {
        if (owner.listener != null) {
            if (item.mtype == 16) {
                owner.listener.onRejected(text);
            } else if (item.mtype == 13) {
                owner.listener.onDismissed(url);
            }
        }
    }
}
