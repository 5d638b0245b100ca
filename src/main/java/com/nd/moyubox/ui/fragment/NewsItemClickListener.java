/*
 * Opens the detail screen for a tapped row of NewsListFragment's list. It marks the item read in
 * memory, then passes the item's id, title and signid as extras.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.nd.moyubox.model.News;
import com.nd.moyubox.ui.acticity.NewsDetails;

class NewsItemClickListener implements OnItemClickListener {
	final NewsListFragment fragment;

	NewsItemClickListener(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Positions are shifted by one, so row 1 maps to newsList index 0. A tap on position 0
			// gives index -1 and ends in the catch.
			News news = fragment.newsList.get(position - 1);
			fragment.newsList.get(position - 1).isread = 1;
			Intent intent = new Intent(fragment.activity, NewsDetails.class);
			intent.putExtra("NEWS_ID", news.id);
			intent.putExtra("NEWS_TITLE", news.title);
			intent.putExtra("NEWS_SIGNID", news.signid);
			fragment.startActivityWithTransition(intent);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}
}
