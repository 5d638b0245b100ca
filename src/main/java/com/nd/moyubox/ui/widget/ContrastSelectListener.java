/*
 * Toggles one contrast-list beast in or out of a two-slot selection held in the owner's selected
 * map under the keys "one" and "two". Deselecting clears the slot whose bean has the same id.
 * Selecting fills "one" first, then "two", and refuses a third with a toast. Every change flips
 * isSelect, calls notifyDataSetChanged and posts message 2 with the bean as its object.
 */
package com.nd.moyubox.ui.widget;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nd.moyubox.ui.widget.BeastContrastView.ContrastAdapter;

class ContrastSelectListener implements View.OnClickListener {
		
		private final int position;
		final ContrastAdapter adapter;
		
		ContrastSelectListener (ContrastAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			// Branches on isSelect, then looks up the slots by id. If the flag and the map
			// disagree, this tap changes nothing.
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
				// After "one" is freed with "two" still held, the next pick lands in "one" again,
				// so "one" is not always the first pick.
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
					// Both slots are full, so the tap only shows the limit message and the item's
					// flag stays false.
					Toast.makeText(adapter.owner.context, "最多两只幻兽进行对比", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
