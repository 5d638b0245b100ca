package com.nd.moyubox.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.nd.moyubox.ui.acticity.BBSsearchPage;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

/**
 * Starts a search from the Enter key, only when it arrives within one second of the previous key
 * event.
 */
class SearchKeyListener implements View.OnKeyListener {
	final BbsListFragment owner;


SearchKeyListener(BbsListFragment owner) {
	this.owner = owner;
}

@Override
public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean res = true;
		long curTime = System.currentTimeMillis();
		// The first event after more than a second only stamps the time, and is consumed only if it
		// is Enter; the next Enter within a second triggers the search.
		if (curTime - owner.lastRefreshTime > 1000) {
			owner.lastRefreshTime = System.currentTimeMillis();
			res = KeyEvent.KEYCODE_ENTER == event.getKeyCode();
		} else {
			// 判断直接点击enter键和onckick触发事件
			if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
				Intent intent = new Intent(owner.getActivity(),
						BBSsearchPage.class);
				Bundle bundle = new Bundle();
				if (!StringUtils.isBlank(owner.searchEdit
						.getText().toString()) && owner.sortType != -1) {
					bundle.putString("condition", owner.searchEdit
							.getText().toString()
							+ "," + owner.sortType);
					intent.putExtras(bundle);
					owner.getActivity().startActivity(intent);
				} else {
					ToastUtils2.showToast(owner.getActivity(), "请填写完整所搜信息哦");
				}
			} else {
				// Non-Enter keys inside the window are passed on so the edit box still receives
				// them.
				res = false;
			}
		}
		return res;
	}
}
