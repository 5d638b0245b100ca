/*
 * Handles a TimelineRequest reply for NewsMainFragment. It parses the datasets into News items and
 * saves unknown ones to NewsDao, then replaces or extends newsList and rebinds the adapter. Every
 * outcome stops the list's spinners and clears newsRequest, so requestNews can send again.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.News;
import com.nd.moyubox.utils.JsonUtils;

import java.util.ArrayList;

class NewsMainCallback extends ResponseCallback2 {
	final NewsMainFragment fragment;
	private final boolean refresh;

	NewsMainCallback(NewsMainFragment fragment, Context context, boolean refresh) {
		super(context);
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onError(Exception exception) {
		super.onError(exception);
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		fragment.newsRequest = null;
	}

	@Override
	public void onSuccess(ApiResponse result) {
		// With a null result, only the spinners and newsRequest are reset.
		if (result != null) {
			try {
				ArrayList<News> list = JsonUtils.fromJson(result.datasets,
						new NewsMainTypeToken(this).getType());
				int count = list.size();
				for (int i = 0; i < count; i++) {
					News news = fragment.newsDb
							.getById(fragment.activity, list.get(i).id);
					// A stored row with a null or empty id counts as absent. For a known item,
					// only a changed non-null title rewrites the row, and the stored read flag is
					// carried onto the new item.
					if (news.id == null || "".equals(news.id)) {
						fragment.newsDb.saveIfAbsent(
								fragment.activity, list.get(i));
					} else {
						if (list.get(i).title != null
								&& !list.get(i).title.equals(news.title)) {
							fragment.newsDb.updateNews(
									fragment.activity,
									list.get(i));
						}
						list.get(i).isread = news.isread;
					}
				}
				// refresh true comes from a pull and replaces the list; false comes from load more
				// and appends the page to the existing one.
				if (refresh) {
					fragment.setNews(list);
				} else {
					fragment.appendNews(list);
				}
				fragment.adapter.setNewsList(fragment.newsList);
			} catch (Exception e) {
			} finally {
				fragment.listView.stopRefresh();
				fragment.listView.stopLoadMore();
				fragment.newsRequest = null;
			}
		} else {
			fragment.listView.stopRefresh();
			fragment.listView.stopLoadMore();
			fragment.newsRequest = null;
		}
	}
}
