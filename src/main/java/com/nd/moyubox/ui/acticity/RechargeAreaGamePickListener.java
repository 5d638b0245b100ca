package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

/** Listens for game version selection in the dropdown and loads the area list. */
class RechargeAreaGamePickListener implements DropDownPopupWindow.OnDropDownListener {

	private final RechargeAreaSelectActivity activity;

	RechargeAreaGamePickListener(RechargeAreaSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemDeleted(int position) {
	}

	@Override
	public void onItemSelected(String name, int parentId) {
		activity.versionEdit.setText(name);
		activity.versionEdit.setSelection(name.length());
		activity.resetFromStep(2);
		// Level 1 is games; -1 means the name was not found, and then no areas load.
		int gid = AppLoadingLoader.getIdByName(1, name);
		activity.gameIndex = gid;
		activity.areaIndex = -1;
		activity.serIndex = -1;
		if (gid != -1) {
			activity.createAreaPopup(AppLoadingLoader.getItemNames(CommonApplication.getInstance()
					.getAppLoading().area, activity.gameIndex, -1));
		}
	}
}
