/*
 * Applies refresh requests for a BBSItemMessage, chosen by msg.what. Code 1 refreshes the reply
 * list, header and page label, 2 only the list, 3 the list and header, and 4 clears the replies
 * and refreshes the list; other codes are ignored. The no-argument Handler constructor ties it to
 * the creating thread's Looper.
 */
package com.nd.moyubox.ui.widget;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
    UpdateHandler(BBSItemMessage bbsItemMessage) {
        this.owner = bbsItemMessage;
    }

    final BBSItemMessage owner;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.adapter.notifyDataSetChanged();
                owner.header.setContent(owner.item, owner.displayOptions, owner.detail.content);
                // Integer arithmetic: total 45 and pageIndex 20 give 45/20 = 2, plus 1 = 3. A
                // pageIndex of 0 throws ArithmeticException.
                owner.activity.pageCountText.setText((owner.detail.total / owner.pageIndex + 1) + "页");
                break;
            case 2:
                owner.adapter.notifyDataSetChanged();
                break;
            case 3:
                owner.adapter.notifyDataSetChanged();
                owner.header.setContent(owner.item, owner.displayOptions, owner.detail.content);
                break;
            case 4:
                owner.replies.clear();
                owner.adapter.notifyDataSetChanged();
                break;
        }
    }
}
