/*
 * Removes every message line that ChatTestReceiver has added to SocketTestFragment's container.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;

class ClearMessagesClickListener implements View.OnClickListener {
	final SocketTestFragment owner;

	ClearMessagesClickListener(SocketTestFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.messageContainer.removeAllViews();
	}

}
