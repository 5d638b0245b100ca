package com.nd.moyubox.ui.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread that created it, so the cached rolls and news read by the load thread are
 * shown on the UI thread.
 */
class NewsMainHandler extends Handler {
	final NewsMainFragment fragment;

	NewsMainHandler(NewsMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case NewsMainFragment.MSG_LOAD_DATA:
			// The adapter or pager is null before the view is built, and then the loaded data is
			// not shown by this message.
			if (fragment.adapter != null) {
				fragment.adapter.setNewsList(fragment.newsList);
			}
			// Without cached rolls, the pager keeps the pages it already has.
			if (fragment.pager != null && fragment.rolls != null) {
				fragment.pager.setRolls(fragment.rolls.list);
			}
			break;
		default:
			break;
		}
	}
}
