/*
 * Appends chat items pushed by broadcast to ChatActivity's open conversation. This happens when
 * the intent's INTENT_ZONE contains CHAT_LAYOUT and PARAMS holds the item as JSON.
 */
package com.nd.moyubox.ui.acticity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.utils.JsonUtils;

class ChatLayoutReceiver extends BroadcastReceiver {

	final ChatActivity activity;
	
	ChatLayoutReceiver(ChatActivity activity){
		this.activity = activity;
	}
	
	public void onReceive(Context context, Intent intent) {
        // Null intents, other zones and missing PARAMS are ignored.
        if (intent != null) {
            String zone = intent.getStringExtra("INTENT_ZONE");
            
            if (zone != null && zone.contains("CHAT_LAYOUT")) {
                String pstr = intent.getStringExtra("PARAMS");
                
                if (pstr != null) {
                    ChatItem i1 = (ChatItem) JsonUtils.fromJson(pstr, ChatItem.class);

                    // A ttype 0 item belongs here when its sender ukey equals recvKey; any other
                    // ttype is matched by targetid against recvKey. Items for other conversations
                    // are dropped without a refresh.
                    switch (i1.ttype) {
                    case 0:
                    	if(activity.recvKey.equals(i1.ukey))
                    	{
	                        activity.chatItems.add(i1);
	                        activity.notifyAdapter(0);
                    	}
                    	break;
                    default:
                    	if(activity.recvKey.equals(i1.targetid))//非私聊
                    	{
	                        activity.chatItems.add(i1);
	                        activity.notifyAdapter(0);
                    	}
                        break;
                    }
                    
                }
            }
        }
    }

}
