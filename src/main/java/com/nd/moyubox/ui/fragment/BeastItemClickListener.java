/*
 * Debounces list item clicks with the fragment's lastItemClickTime. A click more than 500 ms after
 * the recorded time only records the new time. A quicker click on a row past position 0 marks the
 * ranking activity's page ready.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.ui.acticity.MoyuRankingListActivity;

class BeastItemClickListener implements AdapterView.OnItemClickListener{

final RankImageBeastFragment fragment;
	
	BeastItemClickListener(RankImageBeastFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(System.currentTimeMillis() - fragment.lastItemClickTime > 500){
			fragment.lastItemClickTime = System.currentTimeMillis();
		}else{
			if(position > 0){
				((MoyuRankingListActivity)fragment.activity).setPageReady(true);
			}
			return;
		}
	}
}
