/*
 * Connects a public-account menu popup to ChatActivity: item clicks go to handleSubMenuItem with
 * the popup and view, and dismissal restarts page statistics.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.model.apploging.PublicMenuItem;
import com.nd.moyubox.ui.widget.PublicMenuPopup;

class PublicMenuListener implements PublicMenuPopup.PublicMenuItemListener {
	final ChatActivity activity;
	
	PublicMenuListener(ChatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(PublicMenuPopup popup, View v, PublicMenuItem item) {
		this.activity.handleSubMenuItem(popup, v, item);
	}

	@Override
	public void onDismissed() {
		this.activity.startPageStatistics();
	}

}
