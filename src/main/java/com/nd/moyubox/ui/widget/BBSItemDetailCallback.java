/*
 * Handles a successful post-detail response: the JSON in datasets is parsed into a BBSItemDetial,
 * the shared BBSItemMessage gets its replies and paging fields updated, its adapter is told to
 * redraw, and its header receives the post body.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.BBSItemDetial;
import com.nd.moyubox.utils.JsonUtils;

class BBSItemDetailCallback extends ResponseCallback2
{
	final BBSItemMessage message;
	
	BBSItemDetailCallback(BBSItemMessage message, Context context)
	{
		super(context);
		this.message = message;
	}
	
	@Override
	public void onSuccess(ApiResponse response)
	{
		BBSItemDetial detial = (BBSItemDetial) JsonUtils.fromJson(response.datasets, BBSItemDetial.class);
		// The reply list is refilled in place rather than reassigned, so anything holding
		// message.replies sees the new entries without rebinding.
		message.replies.clear();
		message.replies.addAll(detial.list);
		message.maxPage = detial.cur_page;
		message.pageIndex = detial.show_num;
		message.page++;
		message.adapter.notifyDataSetChanged();
		message.header.setContent(message.item, message.displayOptions, detial.content);
	}
}
