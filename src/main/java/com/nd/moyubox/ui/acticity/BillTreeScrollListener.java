/*
 * Shows a "no more data" toast when the bill tree stops scrolling with its last row visible.
 */
package com.nd.moyubox.ui.acticity;

import android.widget.AbsListView;

import com.nd.moyubox.ui.widget.IphoneTreeView;
import com.nd.moyubox.utils.ToastUtils2;

class BillTreeScrollListener implements IphoneTreeView.OnPullListener {

	final BillQueryActivity activity;

	BillTreeScrollListener(BillQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Positions are zero-based, so with 10 rows the toast fires when row 9 is the last
			// visible row; scroll states other than idle are ignored.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				ToastUtils2.showToast(activity, "无更多数据");
			}
			break;
		}
	}

}
