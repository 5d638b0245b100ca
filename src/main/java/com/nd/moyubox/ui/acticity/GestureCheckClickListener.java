/*
 * Skip-button handler for NativeActivity that picks the next screen from stored preferences. A
 * non-blank singnature with gesture_switch false goes to login, and a non-blank singnature with
 * the switch true opens GestureActivity with OpenMain set. A blank singnature opens MainActivity.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.view.View;

import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.StringUtils;

/**
 * 跳过按钮点击监听
 *
 */
class GestureCheckClickListener implements View.OnClickListener {
	
	final NativeActivity activity;

	GestureCheckClickListener(NativeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!StringUtils.isBlank(PreferenceHelper.getInstance().getString(activity, "singnature"))
				&& !PreferenceHelper.getInstance().getBoolean(activity, "gesture_switch")) {
			// 跳转到登录界面
			NetworkUtils.gotoLogin(activity);
			// Each branch finishes NativeActivity after starting the next screen, which removes it
			// from the back stack.
			activity.finish();
			return;
		}else if(!StringUtils.isBlank(PreferenceHelper.getInstance().getString(activity, "singnature"))){
			// 跳转到手势安全确认界面
			Intent joinIntent = new Intent(activity, GestureActivity.class);
			joinIntent.putExtra("OpenMain", true);
			activity.startActivity(joinIntent);
			activity.finish();
			return;
		}
		Intent joinIntent=new Intent(activity, MainActivity.class);
		activity.startActivity(joinIntent);
   		activity.finish();
	}
}
