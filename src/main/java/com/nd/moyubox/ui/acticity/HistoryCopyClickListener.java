/*
 * Copies a history message's msg to the clipboard, shows a toast and dismisses the popup that
 * holds the button. Unlike the live chat copy listener, it does not check the API level first.
 */
package com.nd.moyubox.ui.acticity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.utils.ToastUtils2;

class HistoryCopyClickListener implements View.OnClickListener {
    final ChatHistoryItemActionHandler owner;
    private final ChatItem item;
    private final PopupWindow popupWindow;

    HistoryCopyClickListener(ChatHistoryItemActionHandler owner, ChatItem item, PopupWindow popupWindow) {
        this.owner = owner;
        this.item = item;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager cmb = (ClipboardManager) owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(item.msg);
        ToastUtils2.showToast(owner.activity, "已经复制至剪切板");
        this.popupWindow.dismiss();
    }
}
