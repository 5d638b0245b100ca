/*
 * Handles the news detail request. On success it parses the reply into a News, marks it read,
 * binds it, stores it and hides the progress bar. On failure it hides the web view if no content
 * was shown yet.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.News;
import com.nd.moyubox.utils.JsonUtils;

class NewsDetailsLoadCallback extends ResponseCallback2 {

	final NewsDetails details;

	NewsDetailsLoadCallback(NewsDetails details, Context context) {
		super(context);
		this.details = details;
	}

	@Override
	public void onError(Exception exception) {
		super.onError(exception);
		// The web view is hidden only when there is no content to show, so a cached article stays
		// visible after a failed refresh.
		if ((details.news == null || details.news.content == null || ""
				.equals(details.news.content)) && null != details.webView) {
			details.webView.setVisibility(View.GONE);
		}
		details.setProgressVisible(false);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		// details.news must be non-null here. An empty content string selects activeExternal true;
		// null or non-empty content selects false.
		if (details.news.content != null
				&& details.news.content.length() == 0) {
			updateContent(response, true);
		} else {
			updateContent(response, false);
		}

		details.newsStore.update(details, details.news);

		details.setProgressVisible(false);
		// Share content needs the loaded title and url; this also shows the share button.
		details.onStopped();
	}

	private void updateContent(ApiResponse response, boolean activeExternal) {
		// This replaces details.news with the parsed object, so later reads see the server copy.
		details.news = (News) JsonUtils.fromJson(response.datasets, News.class);

		details.news.isread = 1;
		details.bindNews(details.news, activeExternal);
	}
}
