/*
 * Click handler for ToolsFragment's beast tab. It reports the visit through PageRouter, dropping
 * any exception so reporting cannot block navigation, and then starts MagicBeastActivity from the
 * fragment.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.ui.acticity.MagicBeastActivity;
import com.nd.moyubox.utils.PageRouter;

class MagicBeastClickListener implements View.OnClickListener {
	
	final ToolsFragment fragment;
	
    MagicBeastClickListener(ToolsFragment fragment){
    	this.fragment = fragment;
    }

	@Override
	public void onClick(View v) {
		try{
			PageRouter.getInstance().openLapp((BaseActivity)this.fragment.activity, "幻兽大全");
		}catch(Exception e){}
		Intent intent = new Intent(this.fragment.getActivity(), MagicBeastActivity.class);
		this.fragment.startActivity(intent);
	}
}
