/*
 * Keeps WebDisplayBaseActivity's currentUrl following the WebView's navigation, and replaces
 * failed pages with the bundled webmiss page.
 */
package com.nd.moyubox.ui.acticity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebDisplayViewClient extends WebViewClient {
    final WebDisplayBaseActivity activity;

    WebDisplayViewClient(WebDisplayBaseActivity activity) {
	this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	// Every link is loaded in this same WebView, and returning true tells the WebView the load was
	// handled here.
	view.loadUrl(url);
	return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
	    String description, String failingUrl) {
	// Only host-lookup, connection, bad-URL, timeout and unknown errors switch to the offline
	// page; other error codes leave the page as it is.
	if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_BAD_URL || errorCode == ERROR_TIMEOUT || errorCode == ERROR_UNKNOWN) {
	    try {
		activity.currentUrl = "file:///android_asset/webmiss/index.html";
		if ("file:///android_asset/webmiss/index.html".equals(activity.currentUrl)) {
		    view.loadUrl(activity.currentUrl);
		}
	    } catch (Exception e) {
	    }
	}
    }

    @Override
    public void onPageFinished(WebView view, String url) {
	super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	super.onPageStarted(view, url, favicon);
	// currentUrl is updated at each page start, so a layout0 tap reloads the latest page.
	activity.currentUrl = url;
    }
}
