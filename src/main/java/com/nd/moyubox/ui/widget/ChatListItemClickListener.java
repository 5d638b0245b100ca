/*
 * Item-click listener for the chat list; onItemClick has an empty body, so tapping a row triggers
 * no action.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class ChatListItemClickListener implements AdapterView.OnItemClickListener
{
	
	final ChatListDisplayer displayer;
	
	ChatListItemClickListener(ChatListDisplayer displayer)
	{
		this.displayer = displayer;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		
	}
	
}
