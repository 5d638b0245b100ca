/*
 * Reports navigateForum code 5, swallowing errors, then validates the search text and opens
 * BBSsearchPage only when it passes.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.moyubox.ui.acticity.BBSsearchPage;
import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.utils.PageRouter;
import com.nd.moyubox.utils.ToastUtils2;

class SearchClickListener implements View.OnClickListener {
	final BbsListFragment owner;



SearchClickListener(BbsListFragment owner) {
	this.owner = owner;
}

@Override
public void onClick(View v) {
		try {
			PageRouter.getInstance().navigateForum((BaseActivity)owner.getActivity(), 5);
		}catch (Exception e){
			e.getStackTrace();
		}
		Intent intent = new Intent(owner.getActivity(), BBSsearchPage.class);
		Bundle bundle = new Bundle();
		// Checks run in order: longer than 20 chars, empty, whitespace only, then a sortType of
		// -1; each rejection shows a toast.
		if (owner.searchEdit.getText().toString().length() > 20) {
			ToastUtils2.showToast(owner.getActivity(), "搜索关键字为1-20个汉字");
		} else if (owner.searchEdit.getText().toString().equals("")) {
			ToastUtils2.showToast(owner.getActivity(), "搜索关键字为1-20个汉字");
		} else if (owner.searchEdit.getText().toString().trim().length() == 0) {
			ToastUtils2.showToast(owner.getActivity(), "检索关键词不能为空");
		} else if (owner.sortType != -1) {
			// The condition is the raw text, a comma, then sortType, so "boss" with sortType 2
			// gives "boss,2".
			bundle.putString("condition",owner.searchEdit.getText().toString() + "," + owner.sortType);
			intent.putExtras(bundle);
			owner.getActivity().startActivity(intent);
		} else {
			ToastUtils2.showToast(owner.getActivity(), "搜索关键字为1-20个汉字");
		}
	}
}
