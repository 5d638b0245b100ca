/*
 * Treats a focus change on the account input as the moment an edit is finished. Gaining focus
 * records the current text in realAccount. Losing focus compares the text with that record and
 * acts only if it differs.
 */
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
		if (!hasFocus) {
			// If the text is unchanged since focus was gained, nothing happens.
			if (!activity.realAccount.equals(activity.account.getText().toString())) {
				// An edit that clears the field only warns; it does not reset the selections
				// below.
				if (activity.account.getText().toString().length() <= 0) {
					Toast.makeText(activity,
							activity.getString(R.string.recharge_hite_acount),
							Toast.LENGTH_LONG).show();
				} else {
					activity.accountSelect.setClickable(true);
					activity.account.setEnabled(true);
					activity.accountSelectBtn.setClickable(true);
					// Sets the "t" tag on the select button.
					activity.accountSelectBtn.setTag("t");
					// All three indices go back to -1, the same value used for "not found" by the
					// pick listeners, so the earlier game, area and server choice is dropped.
					activity.sGameindex = -1;
					activity.sAareaindex = -1;
					activity.sServerindex = -1;
					// The prompt embeds the new account name, asking which area and server to pick
					// for it.
					activity.tv_des.setText("请选择" + activity.account.getText().toString()
							+ "的区服");
				}
			}
		} else {
			activity.realAccount = activity.account.getText().toString();
		}
	}
}
