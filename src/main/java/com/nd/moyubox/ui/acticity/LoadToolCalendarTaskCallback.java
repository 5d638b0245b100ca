/*
 * Handles loading a tool calendar task into CalendarTaskActivity, and both paths close the
 * activity's dialog if it is showing. Errors show the ApiException description. Success parses the
 * model and saves it through CalendarSaveTask, whose completion is reported by
 * ToolCalendarSaveListener.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.ToolCalendarTaskModel;
import com.nd.moyubox.request.CalendarSaveTask;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.exception2.ApiException;

class LoadToolCalendarTaskCallback extends ResponseCallback2 {

	final CalendarTaskActivity activity;
	
	LoadToolCalendarTaskCallback(CalendarTaskActivity activity, Context c) {
		super(c);
		this.activity = activity;
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		
		// Dismissed before anything else on both paths, so the dialog closes whatever the outcome.
		if(this.activity.dialog != null && this.activity.dialog.isShowing())
			this.activity.dialog.dismiss();
		
		ApiException apiex = (ApiException) e;
		
		ToastUtils2.showToast(this.activity,apiex.getDescription());
	
	}

	@Override
	public void onSuccess(ApiResponse r) {
		
		if(this.activity.dialog != null && this.activity.dialog.isShowing())
			this.activity.dialog.dismiss();
		
		ToolCalendarTaskModel model = (ToolCalendarTaskModel) JsonUtils.fromJson(r.datasets, ToolCalendarTaskModel.class);
		// The listener is built from this callback so it can reach activity.scrollHandler once
		// saving ends.
		new CalendarSaveTask(this.activity,new ToolCalendarSaveListener(this),true).execute(model);
	}

}
