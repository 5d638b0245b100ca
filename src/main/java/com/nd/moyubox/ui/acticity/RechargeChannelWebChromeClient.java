/*
 * Drives processBar from the web view's load progress and hides it once loading reaches 100.
 * Titles are passed to the base class unchanged.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Handles progress changes and title updates for web view. */
class RechargeChannelWebChromeClient extends WebChromeClient {

	private final RechargeChannelWebActivity activity;

	RechargeChannelWebChromeClient(RechargeChannelWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// newProgress runs from 0 to 100 and maps directly onto the bar.
		activity.processBar.setProgress(newProgress);

		// Only an exact 100 hides the bar. Nothing in this class makes it visible again.
		if (newProgress == 100) {
			activity.processBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// The title is not shown anywhere; the call only delegates to the base class.
		super.onReceivedTitle(view, title);
	}
}
