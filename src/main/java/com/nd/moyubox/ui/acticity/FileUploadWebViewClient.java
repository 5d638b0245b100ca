package com.nd.moyubox.ui.acticity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the upload page's WebView; a page that fails to load is replaced by the
 * local error page, which the back key then closes.
 */
class FileUploadWebViewClient extends WebViewClient {
    final WebFileUploadActivity activity;

    FileUploadWebViewClient(WebFileUploadActivity activity) {
	this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	// Loading in this same view and returning true keeps every link inside the upload page.
	view.loadUrl(url);
	return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
	    String description, String failingUrl) {
	// Only the local page is loaded here; failingUrl is not kept.
	view.loadUrl("file:///android_asset/webmiss/index.html");
    }
}
