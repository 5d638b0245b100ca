/*
 * Shows the tool_server_status layout with no title bar and closes when the back key is pressed.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.nd.moyubox.R;

public class ToolEquipmentActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener, ActivityActionCallbacks {

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tool_server_status);
		onResumeAction();
		onPauseAction();
		onDestroyAction();
	}

	@Override
	public void onResumeAction() {
	}

	@Override
	public void onPauseAction() {

	}

	@Override
	public void onDestroyAction() {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		default:
			break;
		}
		// Returning false leaves the touch unconsumed, so the view's own handling still runs.
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 按返回键退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// Back finishes the activity and returns true to mark the key as handled; other keys keep
		// the default behaviour.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			this.finish();
			result = true;
		} else {

			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
