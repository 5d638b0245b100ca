/*
 * Applies a loaded page of NewsComment items, using resumed to tell a refresh from a load-more. A
 * refresh replaces comments and a load-more appends to it; the adapter then gets the result.
 * Success and error both end the list's loading with stopRefresh or stopLoadMore.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.NewsComment;
import com.nd.moyubox.utils.JsonUtils;

import java.util.ArrayList;

class NewsCommentsLoadCallback extends ResponseCallback2 {
	
	final NewsComments comments;

	NewsCommentsLoadCallback(NewsComments comments, Context context){
		super(context);
		this.comments = comments;
	}
	
	@Override
	public void onError(Exception e) {
		super.onError(e);
		if(comments.resumed)
			comments.listView.stopRefresh();
		else
			comments.listView.stopLoadMore();
	}

	@Override
	public void onSuccess(ApiResponse response) {
		ArrayList<NewsComment> list = JsonUtils
				.fromJson(response.datasets, new CommentListTypeToken2(this).getType());
		// A null parse leaves the current comments untouched, but the loading indicator is still
		// stopped below.
		if (list != null) {
			//压入数据
			if (comments.resumed)
				comments.comments = list;
			else
				comments.comments.addAll(list);
			comments.commentAdapter.setComments(comments.comments);
		}

		if(comments.resumed)
			comments.listView.stopRefresh();
		else
			comments.listView.stopLoadMore();
	}
}
