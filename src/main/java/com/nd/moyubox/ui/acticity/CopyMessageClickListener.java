/*
 * Copies a chat message's msg to the system clipboard when the popup's copy button is pressed,
 * then shows a confirmation toast and closes the popup.
 */
package com.nd.moyubox.ui.acticity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.utils.ToastUtils2;

class CopyMessageClickListener implements View.OnClickListener {
    final ChatItemActionHandler owner;
    private final ChatItem item;
    private final PopupWindow popupWindow;

    CopyMessageClickListener(ChatItemActionHandler owner, ChatItem item, PopupWindow popupWindow) {
        this.owner = owner;
        this.item = item;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Build.VERSION.SDK is the API level as a string; on API level 11 or lower the whole body
        // is skipped and the click has no effect.
        int sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        if (sdkVersion > 11) {
            ClipboardManager cmb = (ClipboardManager) owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(item.msg);
            ToastUtils2.showToast(owner.activity, "已经复制至剪切板");
            this.popupWindow.dismiss();
        }

    }
}
