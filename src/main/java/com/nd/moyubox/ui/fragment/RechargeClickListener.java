/*
 * Click handler for ToolsFragment's recharge tab. It reports the visit through PageRouter,
 * dropping any exception so reporting cannot block navigation, and then starts RechargeActivity
 * from the fragment.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.ui.acticity.RechargeActivity;
import com.nd.moyubox.utils.PageRouter;

class RechargeClickListener implements View.OnClickListener {
	
	final ToolsFragment fragment;
	
    RechargeClickListener(ToolsFragment fragment){
    	this.fragment = fragment;
    }

	@Override
	public void onClick(View v) {
		try{
			PageRouter.getInstance().openLapp((BaseActivity)this.fragment.activity, "充值中心");
		}catch(Exception e){}
		Intent intent = new Intent(this.fragment.getActivity(), RechargeActivity.class);
		this.fragment.startActivity(intent);
	}

}
