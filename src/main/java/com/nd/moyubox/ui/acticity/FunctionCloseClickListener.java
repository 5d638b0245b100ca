/*
 * Finishes the owning FunctionActivity when the attached view is clicked, which closes the screen.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

/**
 * 关闭页面事件监听
 * 
 */
class FunctionCloseClickListener implements View.OnClickListener
{
	
	final FunctionActivity activity;
	
	FunctionCloseClickListener(FunctionActivity activity)
	{
		super();
		this.activity=activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
