/*
 * After a successful vote on a news item, raises the matching count and records which way the vote
 * went. It then stores the news and binds it again.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;

class NewsVoteCallback extends ResponseCallback2 {

	final NewsDetails details;

	private final int voteType;

	NewsVoteCallback(NewsDetails details, Context context, int type) {
		super(context);
		this.details = details;
		voteType = type;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		{
			// Type 1 adds to iup and any other type adds to idown. Counts are decimal strings, so
			// "12" becomes "13", and a non-numeric count throws NumberFormatException.
			if (voteType == 1) {
				int cmt = Integer.parseInt(details.news.iup);
				details.news.iup = String.valueOf(cmt + 1);
			} else {
				int cmt = Integer.parseInt(details.news.idown);
				details.news.idown = String.valueOf(cmt + 1);
			}
			// isud becomes 2 for type 0 and 1 for any other type.
			if (voteType == 0) {
				details.news.isud = 2;
			} else {
				details.news.isud = 1;
			}
		}
		details.newsStore.update(details, details.news);

		details.bindNews(details.news, false);
	}

}
