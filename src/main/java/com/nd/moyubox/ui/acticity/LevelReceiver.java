/*
 * Acts on the app-level broadcast according to its LEVEL extra. Level 0 marks the activity
 * inactive and finishes it, 2 finishes it, and 997 to 999 post messages to the activity's handler
 * when it is set.
 */
package com.nd.moyubox.ui.acticity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 检测魔鱼Intent
class LevelReceiver extends BroadcastReceiver {

	final BaseActivity activity;

	LevelReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast without LEVEL reads as 0, so it also finishes the activity.
		int level = intent.getIntExtra("LEVEL", 0);
		switch (level) {
		case 0:
			activity.isActive = false;
			activity.finish();
			break;
		case 2:
			activity.finish();
			break;
		case 998:
			if (activity.handler != null) {
				activity.handler.sendEmptyMessage(1);
			}
			break;
		// 999 therefore posts message 2 and then 3, while 998 posts only 1 and 997 only 3.
		case 999:
			if (activity.handler != null) {
				activity.handler.sendEmptyMessage(2);
			}
			// 无 break，继续执行 997 的处理
		case 997:
			if (activity.handler != null) {
				activity.handler.sendEmptyMessage(3);
			}
			break;
		}
	}
}
