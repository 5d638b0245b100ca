/*
 * Treats two item clicks within 500 ms as a double click: a slower click only records its time in
 * the fragment, and a quick follow-up click on a position above 0 marks the activity's page ready.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.ui.acticity.MoyuRankingListActivity;

class RankItemClickListener implements AdapterView.OnItemClickListener {
	final VillainRankFragment owner;

	RankItemClickListener(VillainRankFragment villainrankfragment) {
		super();
		owner = villainrankfragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int location, long position) {

		if (System.currentTimeMillis() - owner.lastClickTime > 500) {
			owner.lastClickTime = System.currentTimeMillis();
		} else {
			if (location > 0)
				((MoyuRankingListActivity) owner.activity).setPageReady(true);
		}
	}
}
