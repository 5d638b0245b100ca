/*
 * Handles the reply to an advice submission for AdviceSubmitActivity. On success it hides the
 * progress bar, clears the input, shows a pending-review toast and closes the screen. On error it
 * hides the progress bar and leaves the rest to the base handler.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.ToastUtils2;

class AdviceSubmitCallback extends ResponseCallback2 {

	final AdviceSubmitActivity activity;

	AdviceSubmitCallback(AdviceSubmitActivity activity, Context c){
		super(c);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse r) {
		
		this.activity.showProgressBar(false);
		this.activity.contentEdit.setText("");
		ToastUtils2.showToast(this.activity,"提交成功，等待审核中");
		this.activity.finish();
		
	}
	
	@Override
	public void onError(Exception e)
	{
		this.activity.showProgressBar(false);
		super.onError(e);
	}

}
