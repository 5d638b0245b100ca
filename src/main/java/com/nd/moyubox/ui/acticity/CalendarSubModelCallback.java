/*
 * Handles a calendar task response for the subscription screen. It dismisses any showing loading
 * dialog, parses datasets into ToolCalendarTaskModel and hands the model to a new
 * CalendarSaveTask. On errors it dismisses the dialog and toasts the error's description.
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

class CalendarSubModelCallback extends ResponseCallback2 {

	final CalendarSubActivity activity;

	CalendarSubModelCallback(CalendarSubActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		// Errors reaching this callback are cast to ApiException so their description can be shown
		// to the user.
		ApiException exception = (ApiException) e;
		ToastUtils2.showToast(activity, exception.getDescription());
	}

	@Override
	public void onSuccess(ApiResponse response) {
		// The dialog is closed before parsing, so it is gone before the save task starts.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		ToolCalendarTaskModel model = JsonUtils.fromJson(response.datasets,
				ToolCalendarTaskModel.class);
		// The save runs in its own task, and the activity hears the result through calendarSubHandler.
		new CalendarSaveTask(activity, new CalendarSubSaveListener(this),
				false).execute(model);
	}

}
