/*
 * Toggles one contrast-list beast in or out of a two-slot selection kept in the owner's selected
 * map under "one" and "two". A selected item is removed from whichever slot holds its id. An
 * unselected item takes "one" if free, else "two"; with both filled, a toast refuses it. Each
 * change flips isSelect, redraws the list and posts message 2 with the bean on the owner's
 * handler.
 */
package com.nd.moyubox.ui.widget;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nd.moyubox.ui.widget.BeastContrastView.ContrastAdapter;

class ContrastSelectAltListener implements View.OnClickListener {
		
		private final int position;
		final ContrastAdapter adapter;
		
		ContrastSelectAltListener (ContrastAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			// The item's own isSelect flag picks the branch, and the map is then searched by id.
			// An item flagged selected but found in neither slot causes no change and no message.
			if (adapter.items.get(position).isSelect) {
				if (adapter.owner.selected.containsKey("one")) {
					if (adapter.items.get(position).id.equals(adapter.owner.selected.get("one").id)) {	
						adapter.owner.selected.remove("one");	
						adapter.items.get(position).isSelect = false;
						adapter.notifyDataSetChanged();
						Message msg = adapter.owner.handler.obtainMessage(2, 0, 0, adapter.items.get(position));
						adapter.owner.handler.sendMessage(msg);	
					}								
				}	
				if (adapter.owner.selected.containsKey("two")) {
					if (adapter.items.get(position).id.equals(adapter.owner.selected.get("two").id)) {	
						adapter.owner.selected.remove("two");			
						adapter.items.get(position).isSelect = false;	
						adapter.notifyDataSetChanged();
						Message msg = adapter.owner.handler.obtainMessage(2, 0, 0, adapter.items.get(position));
						adapter.owner.handler.sendMessage(msg);		
					}								
				}	
			}else {
				// Slot "one" fills first. If "one" is freed while "two" is still taken, the next
				// pick goes back into "one", so slot names do not follow pick order.
				if (!adapter.owner.selected.containsKey("one")) {
					adapter.owner.selected.put("one", adapter.items.get(position));
					adapter.items.get(position).isSelect = true;	
					adapter.notifyDataSetChanged();
					Message msg = adapter.owner.handler.obtainMessage(2, 0, 0, adapter.items.get(position));
					adapter.owner.handler.sendMessage(msg);		
				}else if (!adapter.owner.selected.containsKey("two")) {
					adapter.owner.selected.put("two", adapter.items.get(position));
					adapter.items.get(position).isSelect = true;
					adapter.notifyDataSetChanged();
					Message msg = adapter.owner.handler.obtainMessage(2, 0, 0, adapter.items.get(position));
					adapter.owner.handler.sendMessage(msg);		
				}else {
					// Shown when both slots are already taken; the item stays unselected and no
					// message is posted.
					Toast.makeText(adapter.owner.context, "最多两只幻兽进行对比", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
