/*
 * Receives local broadcasts for SocketTestFragment and adds each chat-test message to its message
 * container as a new full-width line.
 */
package com.nd.moyubox.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

class ChatTestReceiver extends BroadcastReceiver {
	final SocketTestFragment owner;

	ChatTestReceiver(SocketTestFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String zone = intent.getStringExtra("INTENT_ZONE");
		if (zone == null) {
			return;
		}
		// A broadcast with no zone, or a zone without the CHAT_TEST substring, is dropped without
		// touching the view.
		if (zone.indexOf("CHAT_TEST") == -1) {
			return;
		}

		TextView textView = new TextView(owner.activity);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(layoutParams);
		// If the PARAMS extra is missing, string concatenation shows it as the text null.
		textView.setText("收到消息："
				+ intent.getStringExtra("PARAMS"));

		owner.messageContainer.addView(textView);
	}
}
