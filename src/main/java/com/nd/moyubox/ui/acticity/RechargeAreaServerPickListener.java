package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

/** Listens for server selection in the dropdown and loads the series list. */
class RechargeAreaServerPickListener implements DropDownPopupWindow.OnDropDownListener {

	private final RechargeAreaSelectActivity activity;

	RechargeAreaServerPickListener(RechargeAreaSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemDelete(int position) {
	}

	@Override
	public void onItemSelected(String name, int parentId) {
		activity.serverText.setText(name);
		activity.serverText.setSelection(name.length());
		activity.showPicker(1);
		int sid = AppLoadingLoader.findIndex(2, name);
		activity.serverIndex = sid;
		activity.seriesIndex = -1;
		if (sid != -1) {
			String pid = AppLoadingLoader.filterChildren(CommonApplication.getInstance()
					.getAppLoading().server, activity.serverIndex, activity.gameIndex);
			RechargeAreaSelectActivity.loadSeries(activity, pid);
		}
	}
}
