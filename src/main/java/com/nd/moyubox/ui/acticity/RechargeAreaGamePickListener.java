package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

/** Listens for game selection in the dropdown and loads the server list. */
class RechargeAreaGamePickListener implements DropDownPopupWindow.OnDropDownListener {

	private final RechargeAreaSelectActivity activity;

	RechargeAreaGamePickListener(RechargeAreaSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemDelete(int position) {
	}

	@Override
	public void onItemSelected(String name, int parentId) {
		activity.gameText.setText(name);
		activity.gameText.setSelection(name.length());
		activity.showPicker(2);
		// Level 1 is games; -1 means the name was not found, and then no servers load.
		int gid = AppLoadingLoader.findIndex(1, name);
		activity.gameIndex = gid;
		activity.serverIndex = -1;
		activity.seriesIndex = -1;
		if (gid != -1) {
			String pid = AppLoadingLoader.filterChildren(CommonApplication.getInstance()
					.getAppLoading().area, activity.gameIndex, -1);
			RechargeAreaSelectActivity.loadServers(activity, pid);
		}
	}
}
