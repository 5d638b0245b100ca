package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;

/**
 * Choosing a version resets the area and server choices, since they belong to the old version.
 */
class AllegeVersionCallback implements DropDownPopupWindow.OnDropDownListener {

	final AllegeActivity activity;

	AllegeVersionCallback(AllegeActivity allegeActivity) {
		this.activity = allegeActivity;
	}

	@Override
	public void onItemSelected(String item, int position) {
		activity.versionText.setText(item);
		// The id is looked up by the chosen name, so two versions with the same name resolve to
		// one id.
		activity.versionId = AppLoadingLoader.getIdByName(1, item);
		activity.areaText.setText("");
		// -1 marks no choice made, so the submit state must be updated.
		activity.areaId = -1;
		activity.serverId = -1;
		activity.serverText.setText("");
		activity.startPageStatistics();
		// Must run after the ids are cleared, so the state reflects the emptied area and server.
		activity.updateSubmitState();
	}

	@Override
	public void onItemDeleted(int position) {
	}

}
