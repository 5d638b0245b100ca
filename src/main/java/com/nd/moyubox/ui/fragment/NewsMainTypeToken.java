/*
 * Subclassing Gson's TypeToken keeps the ArrayList<News> type for NewsMainCallback's parse; the
 * callback field is only held.
 */
package com.nd.moyubox.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.nd.moyubox.model.News;

import java.util.ArrayList;

class NewsMainTypeToken extends TypeToken<ArrayList<News>> {
	final NewsMainCallback callback;

	NewsMainTypeToken(NewsMainCallback callback) {
		this.callback = callback;
	}
}
