/*
 * Switches the flower rank screen to its receive tab. The receive fragment is created on first use
 * with rank type 3 and then shown or placed in the shared container. The tabs are restyled so only
 * the receive tab has the pressed background and white text.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.fragment.FlowerRankFragment;

class FlowerRankSecondTabListener implements View.OnClickListener
{
	
	final FlowerRankActivity activity;
	
	FlowerRankSecondTabListener(FlowerRankActivity activity)
	{
		super();
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.receiveFragment==null) {
			// The instance is stored on the activity and reused by every later click on this tab.
			activity.receiveFragment=new FlowerRankFragment(activity,3);
		}
		// A fragment that is already added is reused with show(); otherwise it is placed in the
		// container with replace().
		if (activity.receiveFragment.isAdded()) {
			activity.fragmentManager.beginTransaction().show(activity.receiveFragment).commit();
		} else {
			activity.fragmentManager.beginTransaction().replace(R.id.fragment_container, activity.receiveFragment).commit();
		}
		activity.sendTab.setBackgroundResource(R.drawable.flower_rank_tab_normal);
		activity.receiveTab.setBackgroundResource(R.drawable.flower_rank_tab_press);
		activity.totalTab.setBackgroundResource(R.drawable.flower_rank_tab_normal);
		// Padding is reset to the same 12-pixel top value on all tabs, matching the other tab
		// listeners.
		activity.sendTab.setPadding(0, 12, 0, 0);
		activity.receiveTab.setPadding(0, 12, 0, 0);
		activity.totalTab.setPadding(0, 12, 0, 0);
		activity.sendTab.setTextColor(activity.getResources().getColor(R.color.flower_rank_tab));
		activity.receiveTab.setTextColor(activity.getResources().getColor(R.color.white));
		activity.totalTab.setTextColor(activity.getResources().getColor(R.color.flower_rank_tab));
	}
}
