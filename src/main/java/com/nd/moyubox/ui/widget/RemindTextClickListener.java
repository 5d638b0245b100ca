package com.nd.moyubox.ui.widget;

import android.view.View;

/**
 * "@提醒谁看": asks the owner's handler (message 5) to open the friend picker.
 */
class RemindTextClickListener implements View.OnClickListener {
	final RemainComponent component;

	RemindTextClickListener(RemainComponent component) {
		this.component = component;
	}

	@Override
	public void onClick(View v) {
		// Ignored while no handler is set; message 5 opens the friend picker.
		if (component.handler != null) {
			component.handler.sendEmptyMessage(5);
		}
	}
}
