/*
 * Keeps every link inside the activity's web view and reports load failures as a toast.
 * Page-finished events are passed to the base class unchanged.
 */
package com.nd.moyubox.ui.acticity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/** Loads navigated pages in the web view and reports load errors. */
class RechargeChannelWebViewClient extends WebViewClient {

	private final RechargeChannelWebActivity activity;

	RechargeChannelWebViewClient(RechargeChannelWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// The URL is loaded here, and the method returns true, so the system does not handle the
		// link itself.
		webView.loadUrl(url);
		// A colour of 0 is fully transparent, so the web view's background no longer covers what
		// is behind it.
		activity.webView.setBackgroundColor(0);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// String.valueOf turns a null description into "null". The text is the description
		// followed by "错误代码:[" (error code), the numeric code and "]".
		Toast.makeText(activity, new StringBuilder(String.valueOf(description)).append("错误代码:[")
				.append(errorCode).append("]").toString(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Delegates only; no extra work is done when a page finishes.
		super.onPageFinished(view, url);
	}
}
