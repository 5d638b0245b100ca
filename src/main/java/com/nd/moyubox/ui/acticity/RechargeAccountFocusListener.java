package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.Toast;

import com.nd.moyubox.R;

/** Listens for account input focus changes and triggers game reset on username change. */
class RechargeAccountFocusListener implements View.OnFocusChangeListener {

	private final RechargeActivity activity;

	RechargeAccountFocusListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On gaining focus the current text is remembered; on losing it, a changed username resets
		// the game, area and server to -1.
		if (!hasFocus) {
			if (!activity.pendingUkey.equals(activity.accountInput.getText().toString())) {
				// An emptied account only shows a hint and keeps the previous selections.
				if (activity.accountInput.getText().toString().length() <= 0) {
					Toast.makeText(activity,
							activity.getString(R.string.recharge_hite_acount),
							Toast.LENGTH_LONG).show();
				} else {
					activity.accountSelectLayout.setClickable(true);
					activity.accountInput.setEnabled(true);
					activity.areaSelectButton.setClickable(true);
					// The "t" tag marks the area button as needing a fresh selection.
					activity.areaSelectButton.setTag("t");
					activity.gameIndex = -1;
					activity.areaIndex = -1;
					activity.serverIndex = -1;
					activity.rechargeInfoText.setText("请选择" + activity.accountInput.getText().toString()
							+ "的区服");
				}
			}
		} else {
			activity.pendingUkey = activity.accountInput.getText().toString();
		}
	}
}
