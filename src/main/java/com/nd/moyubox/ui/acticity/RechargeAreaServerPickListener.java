/*
 * Handles an area pick. It shows the name, clears the later steps and the server choice, and then
 * fills the server dropdown with the servers that belong to the chosen area and game.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

/** Listens for area selection in the dropdown and loads the server list. */
class RechargeAreaServerPickListener implements DropDownPopupWindow.OnDropDownListener {

	private final RechargeAreaSelectActivity activity;

	RechargeAreaServerPickListener(RechargeAreaSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemDeleted(int position) {
	}

	@Override
	public void onItemSelected(String name, int parentId) {
		activity.areaEdit.setText(name);
		activity.areaEdit.setSelection(name.length());
		// Step 1 is cleared before the new ids are set, so a stale server choice cannot outlive a
		// change of area.
		activity.resetFromStep(1);
		// Level 2 lookup by the area name. A result of -1 means not found, and the server dropdown
		// is then left unbuilt.
		int sid = AppLoadingLoader.getIdByName(2, name);
		activity.areaIndex = sid;
		activity.serIndex = -1;
		if (sid != -1) {
			// Filters the app-loading server list by areaIndex and gameIndex, so gameIndex must
			// already be set by the game pick.
			activity.createServerPopup(AppLoadingLoader.getItemNames(CommonApplication.getInstance()
					.getAppLoading().server, activity.areaIndex, activity.gameIndex));
		}
	}
}
