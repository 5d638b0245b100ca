/*
 * Tapping any message row, whatever its position, closes the soft keyboard and the chat bar's
 * extra panel.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.AdapterView;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity activity;

    MessageItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击消息列表隐藏掉软键盘
        activity.hideSoftInput();
        // 隐藏掉添加面板
        activity.chatBar.hideExtraPanel();
    }
}
