/*
 * Lets pages in WebFileUploadActivity's WebView open a file picker, and keeps the WebView's upload
 * callback on the activity until the picker result returns. The three openFileChooser overloads
 * are not public overrides; older WebView versions look them up by signature, and all of them
 * funnel into the two-argument one.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FileUploadChromeClient extends WebChromeClient {
    final WebFileUploadActivity activity;

    FileUploadChromeClient(WebFileUploadActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
	super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
	super.onReceivedTitle(view, title);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg,
	    String acceptType) {
	// Only one picker request can be pending: while filePathCallback is set, later requests are
	// ignored, so the activity must clear it after delivering the result.
	if (activity.filePathCallback == null) {
	    activity.filePathCallback = uploadMsg;
	    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	    i.addCategory(Intent.CATEGORY_OPENABLE);
	    i.setType("*/*");
	    // The launched intent comes from buildFileChooserIntent, and the result returns under
	    // fileChooserRequestCode.
	    activity.startActivityForResult(activity.buildFileChooserIntent(),
		    activity.fileChooserRequestCode);
	}
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
	openFileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg,
	    String acceptType, String capture) {
	openFileChooser(uploadMsg, acceptType);
    }
}
