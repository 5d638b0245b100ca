/*
 * When a member is picked in the army member popup, opens PersonalMessageActivity for that
 * member's ukey under the bundle key userkey, with request code 5701 as the result code
 * ChatActivity receives back.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Bundle;

import com.nd.moyubox.model.ArmyMember;
import com.nd.moyubox.ui.widget.ArmyMemberPopup;

class ArmyMemberClickListener implements ArmyMemberPopup.OnMemberSelectedListener {

	final ChatActivity activity;
	
	ArmyMemberClickListener(ChatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onMemberSelected(ArmyMember member) {
		Bundle b = new Bundle();
		b.putString("userkey",member.ukey);
		this.activity.startActivityForResultWithAnim(this.activity,
								PersonalMessageActivity.class, b, 5701);
	}

}
