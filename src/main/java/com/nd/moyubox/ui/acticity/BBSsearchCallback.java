/*
 * Handles the reply to a BBSsearchPage search request. On success it calls the page's onStopped
 * and parses the datasets into a BBSsearch. A non-empty list is appended to the page's items, and
 * an empty one only shows a toast. On failure it ends the list refresh, calls
 * registerMoyuReceiver, then falls back to the base handling.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.BBSsearch;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;

class BBSsearchCallback extends ResponseCallback2 {
	final BBSsearchPage page;

	BBSsearchCallback(BBSsearchPage page, Context context) {
		super(context);
		this.page = page;
	}

	@Override
	public void onSuccess(final ApiResponse response) {
		page.onStopped();
		final BBSsearch result = (BBSsearch) JsonUtils.fromJsonGeneric(
				response.datasets, BBSsearch.class);
		if (result.list.size() == 0) {
			ToastUtils2.showToast(page.getBaseContext(),
					"对不起，没有相关帖子");
		} else {
			// Only a non-empty result advances pageNumber and ends the refresh.
			page.pageNumber++;
			page.items.addAll(result.list);
			page.adapter.notifyDataSetChanged();
			page.resultList.stopRefresh();
		}

	}

	@Override
	public void onFailure(final Exception err) {
		page.resultList.stopRefresh();
		page.registerMoyuReceiver();
		super.onFailure(err);
	}
}
