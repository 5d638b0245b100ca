/*
 * Runs ChatActivity's UI updates from message codes posted by the chat bar and recorder listeners.
 * Code 1 shows the short-recording toast, 2 the time-limit toast, 3 the countdown text from arg1,
 * 4 hides the countdown and 5 refreshes the chat list. Unknown codes are ignored.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.widget.TimedToast;

class ChatHandler extends Handler {

	final ChatActivity activity;
	
	ChatHandler(ChatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

        super.handleMessage(msg);
        
        switch (msg.what) {
        case 1:
            if (activity.popup != null) {
            	activity.popup.dismiss();
            }
            TimedToast.make(activity, 1000, R.string.record_short_time).show();
            break;
        case 2:
            if (activity.timeRemindText.getVisibility() == View.VISIBLE) {
            	activity.timeRemindText.setVisibility(View.GONE);
            }
            if (activity.popup != null && activity.popup.isShowing()) {
            	activity.popup.dismiss();
            }
            TimedToast.make(activity, 1000, R.string.record_long_time).show();
            break;
        case 3:
            if (activity.timeRemindText.getVisibility() != View.VISIBLE) {
            	activity.timeRemindText.setVisibility(View.VISIBLE);
            }
            // arg1 carries the seconds left; VoiceRecordListener posts this only when 10 or fewer
            // remain.
            activity.timeRemindText.setText("录音时间还剩" + msg.arg1 + "s！");
            break;
        case 4:
            if (activity.timeRemindText.getVisibility() == View.VISIBLE) {
            	activity.timeRemindText.setVisibility(View.GONE);
            }
            break;
        case 5:
        	// 刷新聊天列表
			if(activity.adapter != null)
				activity.adapter.setItems(activity.chatItems);
            // An arg1 of 0 selects the position equal to the item count, which moves the list to
            // its end once the adapter has the items.
            if (msg.arg1 == 0) {
                if(activity.listView != null)
                	activity.listView.setSelection(activity.chatItems.size());
            } else {
            	int position = msg.arg1;
            }
            break;
        }
    
	}

}
