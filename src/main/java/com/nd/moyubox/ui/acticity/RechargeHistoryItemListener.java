package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.AdapterView;

/** Listens for history list item clicks and sets the selected user key. */
class RechargeHistoryItemListener implements AdapterView.OnItemClickListener {

	private final RechargeActivity activity;

	RechargeHistoryItemListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The key is stored per history entry under "history_" plus the entry; a missing entry
		// yields an empty string.
		activity.ukey = activity.prefs.getString(
				"history_" + activity.historyList.get(position), "");
		activity.realAccountInput.setText(activity.accountInput.getText().toString());
		activity.updateRechargeState();

		activity.rechargeInfoText.setFocusable(true);
		activity.rechargeInfoText.setFocusableInTouchMode(true);
		activity.rechargeInfoText.requestFocus();
		// The info text is focused before onStopped so the account field is no longer focused.
		activity.onStopped();
	}
}
