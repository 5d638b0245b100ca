/*
 * Receives bottom tab bar events for the main activity and turns them into page switches, login
 * prompts and side menu slides.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.model.MenuEntity;
import com.nd.moyubox.ui.widget.MainTabHostBar;
import com.nd.moyubox.utils.PageRouter;

class MainTabListener implements MainTabHostBar.MenuCallback {
	final MainActivity activity;

	MainTabListener(MainActivity mainactivity) {
		this.activity = mainactivity;
	}

	@Override
	public void onTabSelected(int pPosition, MenuEntity pMenuEntity) {
		// A tap with no menu entry is ignored. Otherwise the router gets pPosition, the keyboard
		// is hidden, and both the bar's check and the pager page follow the entry's own position,
		// which may differ from pPosition. The entry's function code is handled last.
		if (pMenuEntity != null) {
			PageRouter.getInstance().navigateBottom(
					activity, (int) pPosition);
			activity.hideSoftInput();
			activity.tabHostBar
					.setCheck(pMenuEntity.position);
			activity.viewPager
					.setCurrentItem(pMenuEntity.position);
			activity.handleResult(pMenuEntity.functionCode);
		}
	}

	@Override
	public void onNeedLogin() {
		activity.showLoginDialog();
	}

	@Override
	public void onViewClick(View pView) {
		// The menu slides with true when no content params exist yet or the content is offset from
		// the left edge, and with false only when leftMargin is exactly 0.
		boolean flag = activity.contentParams == null
				|| activity.contentParams.leftMargin != 0;
		activity.slideMenu(flag);
	}
}
