/*
 * Keeps the chat bar's send button enabled only while the input holds at least one character;
 * spaces count as characters, and the before/after hooks do nothing.
 */
package com.nd.moyubox.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

class ChatBarTextWatcher implements TextWatcher
{
	final ChatBarLayout chatBar;
	
	ChatBarTextWatcher(ChatBarLayout chatBar)
	{
		this.chatBar = chatBar;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if (s.length() > 0)
		{
			chatBar.setSendButtongable(true);
		}
		else
		{
			chatBar.setSendButtongable(false);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
	
	}
	
}
