/*
 * Starts ReceiveMsgService from the host activity. Tapping again while the service runs delivers
 * another start request to the same service instead of creating a new one.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.nd.moyubox.app.ReceiveMsgService;

class StartMsgServiceClickListener implements View.OnClickListener {
	final SocketTestFragment owner;

	StartMsgServiceClickListener(SocketTestFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.getActivity().startService(new Intent(owner.getActivity(), ReceiveMsgService.class));
	}
}
