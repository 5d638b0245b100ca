/*
 * Reloads a web page after login: on the com.moyu.login broadcast it closes the current
 * WebDisplayBaseActivity and opens a new WebDisplayActivity on the same page.
 */
package com.nd.moyubox.ui.acticity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginReceiver extends BroadcastReceiver {
    final WebDisplayBaseActivity activity;

    LoginReceiver(WebDisplayBaseActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
	String action = intent.getAction();
	if (action.equals("com.moyu.login")) {
	    activity.finish();
	    Intent newIntent = new Intent(activity, WebDisplayActivity.class);
	    // originalUrl is the address before buildUrl added parameters, so the new activity
	    // rebuilds it with its own extra parameters. The new activity gets an empty title and the
	    // title-bar flag set to false.
	    newIntent.putExtra(WebDisplayBaseActivity.EXTRA_NEWS_URL, activity.originalUrl);
	    newIntent.putExtra(WebDisplayBaseActivity.EXTRA_NEWS_TITLE, "");
	    newIntent.putExtra(WebDisplayBaseActivity.EXTRA_NEWS_TITLE_STYLE, false);
	    activity.startActivityWithAnim(newIntent);
	}
    }
}
