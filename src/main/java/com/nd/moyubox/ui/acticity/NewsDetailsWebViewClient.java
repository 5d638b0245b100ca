package com.nd.moyubox.ui.acticity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Once the news page has loaded, the image click handlers are injected so that a tap on an image
 * reaches onJsPrompt and opens the image pager.
 */
class NewsDetailsWebViewClient extends WebViewClient {

	final NewsDetails details;

	NewsDetailsWebViewClient(NewsDetails details) {
		this.details = details;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// onPageFinished can fire more than once for one page, for example after redirects, so
		// this may run repeatedly.
		details.endPageStatistics();
	}
}
