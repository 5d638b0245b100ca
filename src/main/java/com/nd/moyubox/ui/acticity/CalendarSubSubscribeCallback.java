/*
 * Handles the subscription save response. Code 0 shows a success toast and calls resetSubinit on
 * CalendarTaskDao; any other code shows a failure toast. Request errors toast the ApiException
 * description.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.widget.Toast;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.db.CalendarTaskDao;
import com.nd.moyubox.utils.exception2.ApiException;

class CalendarSubSubscribeCallback extends ResponseCallback2 {

	final CalendarSubActivity activity;

	CalendarSubSubscribeCallback(CalendarSubActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		ApiException exception = (ApiException) e;
		ToastUtils2.showToast(activity, exception.getDescription());
	}

	@Override
	public void onSuccess(ApiResponse response) {
		if (response.code != 0) {
			Toast.makeText(activity.getApplicationContext(), "很抱歉，订阅保存失败。",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getApplicationContext(), "订阅保存成功",
					Toast.LENGTH_SHORT).show();
			// resetSubinit runs only on code 0, so local state changes only when the server
			// accepts the save.
			CalendarTaskDao calendarTaskDao = new CalendarTaskDao();
			calendarTaskDao.resetSubinit(activity);
		}
	}

}
