// Stand-in for the Umeng social SDK's screenshot adapter (com.umeng.scrshot.adapter.UMAppAdapter):
// names the activity whose screen a shake share would capture.
package com.umeng.scrshot.adapter;

import android.app.Activity;

public class UMAppAdapter {
	final Activity activity;

	public UMAppAdapter(Activity activity) {
		this.activity = activity;
	}
}
