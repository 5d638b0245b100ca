package com.nd.moyubox.ui.widget;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.ToastUtils2;

/**
 * Answer of the reminder (14-10): on success the text is cleared; either way the button is enabled
 * again.
 */
class RemindResponseHandler extends ResponseCallback2 {
	final RemainComponent component;

	RemindResponseHandler(RemainComponent component, Context context) {
		super(context);
		this.component = component;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		ToastUtils2.showToast(component.context, "提醒成功");
		component.inputField.setText("");
		// The button is enabled again on both paths, so a reminder can be sent again after either
		// answer.
		component.enableButton();
	}

	@Override
	public void onFailure(Exception exception) {
		// The base callback handles the failure first; the toast then shows the exception's own
		// message.
		super.onFailure(exception);
		ToastUtils2.showToast(component.context, exception.getMessage());
		component.enableButton();
	}
}
