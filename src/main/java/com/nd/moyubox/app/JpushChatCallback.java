package com.nd.moyubox.app;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.request.ChatMessageDispatcher;
import com.nd.moyubox.utils.JsonUtils;

import java.util.List;

/**
 * Answer of 5-5 (chat records newer than the local max id) sent when a push arrives: the records
 * are saved and the views told, as ChatMessageDispatcher.syncUnread does.
 */
class JpushChatCallback extends ResponseCallback2 {
	final JpushMsgService service;

	JpushChatCallback(JpushMsgService service, Context con, Context context) {
		super(con);
		this.service = service;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		// The answer is parsed as a JSON list of ChatItem.
		List<ChatItem> items = JsonUtils.fromJsonWithType(response.datasets,
				TypeToken.getParameterized(List.class, ChatItem.class).getType());
		// When parsing yields null, nothing is saved and no view is told.
		if (items != null) {
			// Built on the callback's context, which is the con argument.
			new ChatMessageDispatcher(context).syncUnread(items);
		}
	}
}
