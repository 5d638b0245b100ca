/*
 * Records the server picked from the last dropdown. It writes the name into serverEdit and stores
 * the matching id.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

/** Listens for server selection in the dropdown. */
class RechargeAreaSeriesPickListener implements DropDownPopupWindow.OnDropDownListener {

	private final RechargeAreaSelectActivity activity;

	RechargeAreaSeriesPickListener(RechargeAreaSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemDeleted(int position) {
	}

	@Override
	public void onItemSelected(String name, int parentId) {
		activity.serverEdit.setText(name);
		// Puts the caret at the end of the chosen name.
		activity.serverEdit.setSelection(name.length());
		// Level 3 lookup. A name that is not found yields -1. Unlike the other pick listeners, no
		// later step is reset and no list is loaded.
		int sid = AppLoadingLoader.getIdByName(3, name);
		activity.serIndex = sid;
	}
}
