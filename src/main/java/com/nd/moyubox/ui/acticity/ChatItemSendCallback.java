/*
 * Updates a chat item after its send request completes, matching it in the list by its mstatus
 * value. On success the server's copy is saved with status 1 and the local item loses its spinner.
 * On error the local item is flagged with the error image and saved.
 */
package com.nd.moyubox.ui.acticity;

import android.content.ContentValues;
import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.request.SendMessageRequest;
import com.nd.moyubox.utils.JsonUtils;

class ChatItemSendCallback extends ResponseCallback2 {

	final ChatActivity activity;
	
	private final SendMessageRequest task;
	
	ChatItemSendCallback(ChatActivity activity, Context c, SendMessageRequest request)
	{
		super(c);
		this.activity = activity;
		this.task = request;
	}

	@Override
	public void onError(Exception e)
	{
		super.onError(e);
		
		//使Item显示发送失败
		if(this.task.getResult() != null)
		{
			String mstatusValue = (String) JsonUtils.getJsonField(this.task.getResult(), SendMessageRequest.mstatusKey);
			for(ChatItem i : activity.chatItems)
			{
				// Only the first matching item is updated and saved; the loop stops there.
				if(i.mstatus.equals(mstatusValue)){
					i.isShowErrorImage = true;
					i.isShowProgressBar = false;
					this.activity.notifyAdapter(0);
					ContentValues c = this.activity.dataSource.toContentValues(i);
					this.activity.dataSource.save(this.activity,c);
					break;
				}

			}
		}
	}
	
	@Override
	public void onSuccess(ApiResponse r) {
		ChatItem item = (ChatItem) JsonUtils.fromJson(r.datasets, ChatItem.class);
		item.status = "1";
		item.isShowErrorImage = false;
		item.isShowProgressBar = false;
		ContentValues c = this.activity.dataSource.toContentValues(item);
		this.activity.dataSource.save(this.activity,c);
		for(ChatItem i : activity.chatItems){
			if(i.mstatus.equals(item.mstatus)){
				i.isShowErrorImage = false;
				i.isShowProgressBar = false;
				this.activity.notifyAdapter(0);
				break;
			}
		}
	}

}
