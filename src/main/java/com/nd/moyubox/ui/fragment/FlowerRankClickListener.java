/*
 * Tapping the no-data image opens a progress dialog and reloads the current rank type; the dialog
 * is stored on the fragment so FlowerRankCallback can dismiss it.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;

import com.nd.moyubox.utils.ToastUtils2;

/**
 * 点击无数据时，刷新界面。数据刷新，并且显示进度条
 */
class FlowerRankClickListener implements View.OnClickListener{

	FlowerRankFragment fragment;
		
	FlowerRankClickListener(FlowerRankFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.loadingDialog = ToastUtils2.showProgressDialog(fragment.activity2);
		fragment.loadRanks(fragment.rankType,false);
	}
}
