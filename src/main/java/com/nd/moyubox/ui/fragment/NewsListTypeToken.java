/*
 * Subclassing Gson's TypeToken keeps the ArrayList<News> type for NewsListCallback's parse; the
 * callback field is only held.
 */
package com.nd.moyubox.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.nd.moyubox.model.News;

import java.util.ArrayList;

class NewsListTypeToken extends TypeToken<ArrayList<News>> {
	final NewsListCallback callback;

	NewsListTypeToken(NewsListCallback callback) {
		this.callback = callback;
	}
}
