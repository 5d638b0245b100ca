/*
 * Opens NewsDetails for a tapped row of NewsMainFragment's list. It first calls
 * PageRouter.openNews1 with a click label when the host is a BaseActivity; a failure there is
 * swallowed so the article still opens.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.ui.acticity.NewsDetails;
import com.nd.moyubox.utils.PageRouter;

class NewsMainItemClickListener implements OnItemClickListener {
	final NewsMainFragment fragment;

	NewsMainItemClickListener(NewsMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			if (fragment.activity instanceof BaseActivity) {
				PageRouter.getInstance().openNews1(
						(BaseActivity) fragment.activity, "资讯点击");
			}
		} catch (Exception e) {

		}
		try {
			// Positions are shifted by two because the list carries the roll pager header besides
			// one more leading row, so position 2 maps to index 0. Lower positions end in the
			// catch.
			fragment.newsList.get(position - 2).isread = 1;
			Intent intent = new Intent(fragment.activity, NewsDetails.class);
			intent.putExtra("NEWS_ID",
					fragment.newsList.get(position - 2).id);
			intent.putExtra("NEWS_TITLE",
					fragment.newsList.get(position - 2).title);
			intent.putExtra("NEWS_SIGNID",
					fragment.newsList.get(position - 2).signid);
			fragment.startActivityWithTransition(intent);
		} catch (Exception e) {
		}
	}
}
