/*
 * Turns a public account's message reply into a ChatItem for the open conversation. The item is
 * saved through the data source, appended to chatItems and the adapter is refreshed.
 */
package com.nd.moyubox.ui.acticity;

import android.content.ContentValues;
import android.content.Context;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.model.PublicMsgContent;
import com.nd.moyubox.model.apploging.PublicAccount;
import com.nd.moyubox.utils.JsonUtils;

class PublicMessageCallback extends ResponseCallback2 {

	final ChatActivity activity;
	
	PublicMessageCallback(ChatActivity activity, Context c) {
		super(c);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse r)
	{
		PublicMsgContent content = (PublicMsgContent) JsonUtils.fromJson(r.datasets, PublicMsgContent.class);
		
		ChatItem item = new ChatItem();
        item.id = "0";
        item.mtype = content.mtype;
        item.targetid = this.activity.recvKey;
        item.targetname = this.activity.title;
		// tavtar is set to the empty string for each non-matching account and to the first match's
		// avtar, where the loop stops. With no match it ends as the empty string; with no accounts
		// it is not assigned here.
		for (PublicAccount l : CommonApplication.getInstance()
				.getAppLoading().pubuser) {
			if (this.activity.recvKey.equals(String.valueOf(l.id))) {
				item.tavtar = l.avtar;
				break;
			} else {
				item.tavtar = "";
			}
		}
        item.ukey = "";
        item.name = "";
        item.avtar = CommonApplication.getInstance().getAppLoading().getPublicAccount(this.activity.recvKey).avtar;
        item.seconds = 0;
        item.rank = "";
        item.stime = content.stime;
        item.status = "1";
        item.msg = content.msg;
        item.ttype = 4;
        item.isShowErrorImage = false;
        item.ischeck = 1;
        // The item is stored through the data source before it is appended and shown, carrying
        // status 1 and ischeck 1.
        ContentValues values = this.activity.dataSource.toContentValues(item);
        this.activity.dataSource.save(this.activity, values);
        this.activity.chatItems.add(item);
        this.activity.notifyAdapter(0);
	}

}
