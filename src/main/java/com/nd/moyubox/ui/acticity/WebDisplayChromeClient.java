/*
 * Feeds page-load progress from the WebView into the activity's progressBar, and hides the bar
 * once loading reaches 100.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebDisplayChromeClient extends WebChromeClient {
    final WebDisplayBaseActivity activity;

    WebDisplayChromeClient(WebDisplayBaseActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
	super.onProgressChanged(view, newProgress);
	activity.progressBar.setProgress(newProgress);
	// Nothing here makes the bar visible again, so later page loads show no progress through this
	// client.
	if (newProgress == 100) {
	    activity.progressBar.setVisibility(View.GONE);
	}
	super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
	super.onReceivedTitle(view, title);
    }
}
