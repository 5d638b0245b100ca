/*
 * Handles the weibo detail menu: without a network it only toasts, otherwise item 0 calls
 * checkSocketConnection and item 1 loads reposts of the current weibo, and other positions do
 * nothing.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.ToastUtils2;

class WeiboMenuListener implements DropDownPopupWindow.OnDropDownListener {
	final WeiboDetialActivity activity;

	WeiboMenuListener(WeiboDetialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemDeleted(int position) {
	}

	@Override
	public void onItemSelected(String txt, int whichItemWasClicked) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtils2.showToast(activity, "请检查网络");
			return;
		} else if (whichItemWasClicked == 0) {
			activity.checkSocketConnection();
		} else if (whichItemWasClicked == 1) {
			activity.loadReposts(activity.weiboItem.id);
		}
	}
}
