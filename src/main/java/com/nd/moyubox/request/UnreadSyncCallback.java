/*
 * Receives the outcome of an unread-message upload started by ChatMessageDispatcher.syncUnread. On
 * success it refreshes the chat record zone and vibrates, and in both outcomes it logs the counts.
 */
package com.nd.moyubox.request;

import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.Logger;

import java.util.List;

class UnreadSyncCallback implements ChatItemUploadTask.Callback {
    private final List items;
    final ChatMessageDispatcher dispatcher;

    UnreadSyncCallback(ChatMessageDispatcher dispatcher, List items) {
        this.dispatcher = dispatcher;
        this.items = items;
    }

    @Override
    public void onSuccess() {
        // FRIEND_MESSAGE is appended without a pipe, so it is sent as it stands; the buffer is
        // then cleared, because handleServerMessage uses the same buffer.
        dispatcher.broadcastBuffer.append("FRIEND_MESSAGE");
        dispatcher.sendUpdateBroadcast(dispatcher.broadcastBuffer.toString(), "");
        dispatcher.broadcastBuffer.setLength(0);

        // Vibrates for 500 ms without reading the vibratecfg preference.
        AppLoadingLoader.vibrate(dispatcher.context, 500L);
        Logger.log("收到并保存未读消息" + items.size() + "条!");
    }

    @Override
    public void onFailure(int count) {
        // count is logged as saved and the rest as failed, so 5 items with a count of 3 log 3
        // saved and 2 failed.
        Logger.log("收到并保存未读消息" + count + "条，失败"
                + (items.size() - count) + "条！");
    }
}
