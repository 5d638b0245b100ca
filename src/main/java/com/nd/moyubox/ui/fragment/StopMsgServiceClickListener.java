/*
 * Stops ReceiveMsgService from the host activity. Stopping a service that is not running has no
 * effect, so repeated taps change nothing.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.nd.moyubox.app.ReceiveMsgService;

class StopMsgServiceClickListener implements View.OnClickListener {
	final SocketTestFragment owner;

	StopMsgServiceClickListener(SocketTestFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.getActivity().stopService(new Intent(owner.getActivity(), ReceiveMsgService.class));
	}
}
