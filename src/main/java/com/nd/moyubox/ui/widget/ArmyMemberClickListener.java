/*
 * Forwards a tap on a member row to the popup's selection listener, passing the matching entry
 * from the shared members list.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class ArmyMemberClickListener implements AdapterView.OnItemClickListener  {
	
	final ArmyMemberPopup owner;
	ArmyMemberClickListener (final ArmyMemberPopup owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// List positions run one ahead of members indices. Position 0 becomes -1, get throws,
			// and the empty catch turns that tap into a no-op.
			position -= 1;
			if(owner.listener!=null) {
				owner.listener.onMemberSelected(owner.members.get(position));
			}
		} catch (Exception e) {
		}
	}
}
