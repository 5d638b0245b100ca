/*
 * Opens a tapped campaign's link in WebDisplayActivity, passing the link, the title (empty when
 * null) and a false title-style flag. List position 1 is read as campaigns index 0. Any failure,
 * such as the index -1 that a tap at position 0 produces, is caught and printed.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.model.Campaign;
import com.nd.moyubox.ui.acticity.WebDisplayActivity;

class CampaignItemClickListener implements AdapterView.OnItemClickListener {
	final CampaignFragment owner;

	CampaignItemClickListener(CampaignFragment campaignFragment) {
		owner=campaignFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		try{
			Campaign item = owner.campaigns.get(position-1);
			Intent intent = new Intent(owner.activity,WebDisplayActivity.class);
			intent.putExtra("NEWS_URL", item.link);
			intent.putExtra("NEWS_TITLE", item.title!=null?item.title:"");
			intent.putExtra("NEWS_TITLE_STYLE", false);
			owner.startActivityWithTransition(intent);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
