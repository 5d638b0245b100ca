/*
 * Opens the system settings screen through Settings.ACTION_SETTINGS when MessageFragment's
 * no-network banner is tapped. A failure to start it is swallowed.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SettingsClickListener implements View.OnClickListener{
	final MessageFragment owner;
	
	SettingsClickListener(MessageFragment messageFragment) {
		owner=messageFragment;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			owner.startActivityWithTransition(intent);
		} catch (Exception e) {
		}
	}

}
