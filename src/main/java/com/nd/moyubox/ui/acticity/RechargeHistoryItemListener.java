/*
 * Handles a click on a saved-history row. It looks up the stored user key for that row, copies the
 * account text, closes the keyboard, moves focus away from the input and hands control to the
 * activity's onStopped.
 */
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
		// The preference key is "history_" plus the history entry at the clicked position. A
		// missing key yields an empty ukey.
		activity.ukey = activity.sp.getString(
				"history_" + activity.hisArrayList.get(position), "");
		activity.realAccountInput.setText(activity.account.getText().toString());
		activity.hideSoftInput();

		activity.tv_des.setFocusable(true);
		activity.tv_des.setFocusableInTouchMode(true);
		// Requesting focus on tv_des takes focus away from the account input before onStopped
		// runs.
		activity.tv_des.requestFocus();
		activity.onStopped();
	}
}
