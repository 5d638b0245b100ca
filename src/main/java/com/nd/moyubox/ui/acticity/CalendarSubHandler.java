/*
 * Handler for the subscription screen. Message 4, sent by CalendarSubSaveListener after a save
 * ends, makes the activity call registerMoyuReceiver; other codes are ignored.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Handler;
import android.os.Message;

class CalendarSubHandler extends Handler {
	final CalendarSubActivity activity;

	CalendarSubHandler(CalendarSubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			activity.registerMoyuReceiver();
			break;
		}
		super.handleMessage(msg);
	}
}
