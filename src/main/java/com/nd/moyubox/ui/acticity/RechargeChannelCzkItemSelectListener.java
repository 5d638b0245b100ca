/*
 * Keeps the charge-card type row in step with the spinner. Every type label is painted black, then
 * only the selected one gets the highlight colour, and the choice is stored as cardType.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.R;

/** Item selected listener for channel spinner, highlights selected channel. */
class RechargeChannelCzkItemSelectListener implements AdapterView.OnItemSelectedListener {

	private final RechargeChannelCzkActivity activity;

	RechargeChannelCzkItemSelectListener(RechargeChannelCzkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// All labels are cleared first so that the previous highlight never stays behind.
		for (int i = 0; i < activity.typeViews.size(); i++) {
			activity.typeViews.get(i).setTextColor(activity.getResources().getColor(R.color.black));
		}
		// Assumes typeViews has an entry for every spinner position.
		activity.typeViews.get(position).setTextColor(
				activity.getResources().getColor(R.color.recharge_btnbg1));

		// cardType is 1-based: position 0 gives cardType 1, and position 2 gives 3.
		activity.cardType = position + 1;
	}

	@Override
	public void onNothingSelected(AdapterView<?> view) {
	}
}
