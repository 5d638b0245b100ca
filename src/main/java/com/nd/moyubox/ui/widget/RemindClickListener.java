package com.nd.moyubox.ui.widget;

import android.view.View;

/**
 * 提醒 button: asks the owner's handler (message 2) to send the reminder for its post.
 */
class RemindClickListener implements View.OnClickListener {
	final RemainComponent component;

	RemindClickListener(RemainComponent component) {
		this.component = component;
	}

	@Override
	public void onClick(View v) {
		// Without a handler the tap is ignored instead of throwing.
		if (component.handler != null) {
			// Message 2 tells the owner to send the reminder.
			component.handler.sendEmptyMessage(2);
		}
	}
}
