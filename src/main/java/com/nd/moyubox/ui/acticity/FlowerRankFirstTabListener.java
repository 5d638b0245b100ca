/*
 * Switches the flower rank screen to its send tab. The send fragment is created on first use with
 * rank type 2 and then shown or placed in the shared container. The three tab views are restyled
 * so only the send tab has the pressed background and white text.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.fragment.FlowerRankFragment;

class FlowerRankFirstTabListener implements View.OnClickListener
{
	
	final FlowerRankActivity activity;
	
	FlowerRankFirstTabListener(FlowerRankActivity activity)
	{
		super();
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.sendFragment==null) {
			// The fragment is kept on the activity, so later clicks reuse the same instance.
			activity.sendFragment=new FlowerRankFragment(activity,2);
		}
		// A fragment that is already added is reused with show(); otherwise it is placed in the
		// container with replace().
		if (activity.sendFragment.isAdded()) {
			activity.fragmentManager.beginTransaction().show(activity.sendFragment).commit();
		} else {
			activity.fragmentManager.beginTransaction().replace(R.id.fragment_container, activity.sendFragment).commit();
		}
		activity.sendTab.setBackgroundResource(R.drawable.flower_rank_tab_press);
		activity.receiveTab.setBackgroundResource(R.drawable.flower_rank_tab_normal);
		activity.totalTab.setBackgroundResource(R.drawable.flower_rank_tab_normal);
		// All three tabs get the same 12-pixel top padding, the same values every tab listener
		// sets.
		activity.sendTab.setPadding(0, 12, 0, 0);
		activity.receiveTab.setPadding(0, 12, 0, 0);
		activity.totalTab.setPadding(0, 12, 0, 0);
		activity.sendTab.setTextColor(activity.getResources().getColor(R.color.white));
		activity.receiveTab.setTextColor(activity.getResources().getColor(R.color.flower_rank_tab));
		activity.totalTab.setTextColor(activity.getResources().getColor(R.color.flower_rank_tab));
	}
}
