/*
 * Handler on the given looper that clears the reply state of the bulletin-board detail screen on
 * message 1 and ignores any other message code.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BBSDetailHandler extends Handler {

	final BBSDetialActivity activity;

	BBSDetailHandler(BBSDetialActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Case 1 clears the bottom input's target, model and image together with the activity's
		// reply state.
		switch (msg.what) {
		case 1:
			activity.resetReply();
			activity.bottomInput.setToSomeOne("");
			activity.bottomInput.setToSomeOneModel("");
			activity.bottomInput.hideKeyboard();
			activity.bottomInput.setImageView(null);

			break;
		}
	}
}
