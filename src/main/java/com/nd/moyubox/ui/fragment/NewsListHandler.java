/*
 * Runs on the thread of the fragment's handler. On MSG_LOAD_NEWS from the background load, it
 * hands the new newsList to the adapter and clears loadThread so startLoadThread can run again;
 * other codes are ignored.
 */
package com.nd.moyubox.ui.fragment;

import android.os.Handler;
import android.os.Message;

class NewsListHandler extends Handler {
	final NewsListFragment fragment;

	NewsListHandler(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case NewsListFragment.MSG_LOAD_NEWS:
			fragment.adapter.setNewsList(fragment.newsList);
			if (fragment.loadThread != null && fragment.loadThread.isAlive()) {
				fragment.loadThread.interrupt();
			}
			fragment.loadThread = null;
			break;
		default:
			break;
		}
	}
}
