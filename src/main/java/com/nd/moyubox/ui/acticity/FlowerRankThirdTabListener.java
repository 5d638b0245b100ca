/*
 * Switches the flower rank screen to its total tab. The total fragment is created on first use
 * with rank type 1 and then shown or placed in the shared container. The tabs are restyled so only
 * the total tab has the pressed background and white text.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.fragment.FlowerRankFragment;

class FlowerRankThirdTabListener implements View.OnClickListener
{
	
	final FlowerRankActivity activity;
	
	FlowerRankThirdTabListener(FlowerRankActivity activity)
	{
		super();
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.totalFragment==null) {
			// The fragment is kept on the activity, so later clicks on this tab reuse it.
			activity.totalFragment=new FlowerRankFragment(activity,1);
		}
		// A fragment that is already added is reused with show(); otherwise it is placed in the
		// container with replace().
		if (activity.totalFragment.isAdded()) {
			activity.fragmentManager.beginTransaction().show(activity.totalFragment).commit();
		} else {
			activity.fragmentManager.beginTransaction().replace(R.id.fragment_container, activity.totalFragment).commit();
		}
		activity.sendTab.setBackgroundResource(R.drawable.flower_rank_tab_normal);
		activity.receiveTab.setBackgroundResource(R.drawable.flower_rank_tab_normal);
		activity.totalTab.setBackgroundResource(R.drawable.flower_rank_tab_press);
		// Every tab receives the same 12-pixel top padding, as in the send and receive tab
		// listeners.
		activity.sendTab.setPadding(0, 12, 0, 0);
		activity.receiveTab.setPadding(0, 12, 0, 0);
		activity.totalTab.setPadding(0, 12, 0, 0);
		activity.sendTab.setTextColor(activity.getResources().getColor(R.color.flower_rank_tab));
		activity.receiveTab.setTextColor(activity.getResources().getColor(R.color.flower_rank_tab));
		activity.totalTab.setTextColor(activity.getResources().getColor(R.color.white));
	}
}
