/*
 * Handles a TimelineRequest reply for NewsListFragment. It parses the datasets into News items,
 * reconciles each one with the NewsDao copy, then replaces or extends the fragment's list and
 * rebinds the adapter. Success and error both stop the list's spinners and clear newsRequest,
 * which requestNews uses as its in-flight marker.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.News;
import com.nd.moyubox.utils.JsonUtils;

import java.util.ArrayList;

class NewsListCallback extends ResponseCallback2 {
	final NewsListFragment fragment;
	private final boolean refresh;

	NewsListCallback(NewsListFragment fragment, Context context, boolean refresh) {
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
		try {
			ArrayList<News> list = JsonUtils.fromJson(result.datasets,
					new NewsListTypeToken(this).getType());
			int count = list.size();
			for (int i = 0; i < count; i++) {
				News news = fragment.newsDb
						.getById(fragment.activity, list.get(i).id);
				// A stored row whose id is null or empty counts as absent, so the item is saved.
				// Otherwise a changed non-null title or a changed signid rewrites the row. The
				// stored read flag is then copied onto the fresh item so read state survives a
				// reload.
				if (news.id == null || "".equals(news.id)) {
					fragment.newsDb.saveIfAbsent(
							fragment.activity, list.get(i));
				} else {
					if (list.get(i).title != null
							&& !list.get(i).title.equals(news.title)) {
						fragment.newsDb.updateNews(
								fragment.activity,
								list.get(i));
					} else if (list.get(i).signid != news.signid) {
						fragment.newsDb.updateNews(
								fragment.activity,
								list.get(i));
					}
					list.get(i).isread = news.isread;
				}
			}
			// refresh true comes from a pull and replaces the list; false comes from load more and
			// appends the page.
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
	}

}
