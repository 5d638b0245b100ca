/*
 * Runs on the given Looper, mapping message what 1 to hideWait and 2 to showRetry; other values
 * are ignored.
 */
package com.nd.moyubox.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessageHandler extends Handler {
	final BbsListFragment owner;


MessageHandler(BbsListFragment owner, Looper loop) {
	super(loop);
	this.owner = owner;
}

@Override
public void handleMessage(Message msg) {
	switch (msg.what) {
	case 1:
		owner.hideWait();
		break;
	case 2:
		owner.showRetry();
		break;
	}
}
  
}
