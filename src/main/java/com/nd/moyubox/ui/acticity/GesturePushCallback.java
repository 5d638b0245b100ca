/*
 * Receives the push library's tag and alias result and ignores it; code, alias and tags are not
 * used.
 */
package com.nd.moyubox.ui.acticity;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

class GesturePushCallback implements TagAliasCallback {

	final GestureActivity activity;
	
	GesturePushCallback(GestureActivity activity)
	{
		super();
		this.activity=activity;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		
	}
}
