/*
 * Checks the drawing input box after every edit. Once the box has more lines than imageRows
 * allows, it calls the activity's onStopped and shows a warning toast.
 */
package com.nd.moyubox.ui.acticity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**画板输入框行数限制监听器*/
class LineLimitWatcher implements TextWatcher
{
	final DrawActivity activity;
	
	LineLimitWatcher(DrawActivity activity)
	{
		super();
		this.activity=activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		/** 如果超过行数限制，则作出提示 */
		if(activity.inputEdit.getLineCount()>activity.imageRows&&activity.imageRows!=0)
		{
			activity.onStopped();
			Toast.makeText(activity, "不能再输入的哦！", Toast.LENGTH_LONG).show();
		}
	}
}
