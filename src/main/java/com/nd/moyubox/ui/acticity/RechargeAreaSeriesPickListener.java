package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

/** Listens for series selection in the dropdown. */
class RechargeAreaSeriesPickListener implements DropDownPopupWindow.OnDropDownListener {

	private final RechargeAreaSelectActivity activity;

	RechargeAreaSeriesPickListener(RechargeAreaSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemDelete(int position) {
	}

	@Override
	public void onItemSelected(String name, int parentId) {
		activity.seriesText.setText(name);
		activity.seriesText.setSelection(name.length());
		int sid = AppLoadingLoader.findIndex(3, name);
		activity.seriesIndex = sid;
	}
}
