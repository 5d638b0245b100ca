/*
 * Removes one beast from the stored set behind the contrast list. It deletes the beast by id and
 * pushes the new count to MagicBeastActivity, then posts message 1 on the owner's handler. It
 * empties the "one" or "two" selection slot if that slot holds this beast, and finally posts
 * message 2 carrying the removed bean.
 */
package com.nd.moyubox.ui.widget;

import android.os.Message;
import android.view.View;

import com.nd.moyubox.ui.acticity.MagicBeastActivity;
import com.nd.moyubox.ui.widget.BeastContrastView.ContrastAdapter;
import com.nd.moyubox.utils.db.BeastsDao;

class BeastReleaseListener implements View.OnClickListener {
		
		private final int position;
		final ContrastAdapter adapter;
		
		BeastReleaseListener (ContrastAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			BeastsDao beastsDao = new BeastsDao();
			beastsDao.deleteById(adapter.owner.context, adapter.items.get(position).id);
			int countNum = beastsDao.count(adapter.owner.context);
			((MagicBeastActivity) adapter.owner.context).setCount(countNum);
			// Message 1 goes out right after the delete with no payload. Message 2 follows only
			// after the selection slots have been updated, so its handler sees the slots already
			// cleared.
			Message msg1 = adapter.owner.handler.obtainMessage(1, 0, 0, null);
			adapter.owner.handler.sendMessage(msg1);
			// Slots are matched by id equality, and both slots are checked on their own.
			if (adapter.owner.selected.containsKey("one")) {
				if (adapter.items.get(position).id.equals(adapter.owner.selected.get("one").id)) {	
					adapter.owner.selected.remove("one");			
				}								
			}	
			if (adapter.owner.selected.containsKey("two")) {
				if (adapter.items.get(position).id.equals(adapter.owner.selected.get("two").id)) {	
					adapter.owner.selected.remove("two");			
				}								
			}	
			Message msg = adapter.owner.handler.obtainMessage(2, 0, 0, adapter.items.get(position));
			adapter.owner.handler.sendMessage(msg);
		}
	}
