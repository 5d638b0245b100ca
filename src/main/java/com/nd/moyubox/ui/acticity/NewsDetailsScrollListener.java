/*
 * Brings the top bar of the news detail screen back when the web view scrolls near its top.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.TextWebView;

class NewsDetailsScrollListener implements TextWebView.OnScrollChangeListener {

	final NewsDetails details;

	NewsDetailsScrollListener(NewsDetails details) {
		this.details = details;
	}

	@Override
	public void onScrollChanged2(int l, int t, int oldLeft, int oldTop) {
		// The bar shows within 10 px of the top, e.g. at t = 9; this listener never hides it.
		if (t < 10) {
			details.setTopBarVisible(true);
		}
	}
}
