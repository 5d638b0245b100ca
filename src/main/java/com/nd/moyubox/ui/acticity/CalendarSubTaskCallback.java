/*
 * Handles the response listing subscribed task ids. Each id is looked up through CalendarTaskDao,
 * marked with substatus and subinit 1, given its subdays and saved. After the loop, a CalendarSub
 * broadcast is sent.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.CalendarTaskBean;
import com.nd.moyubox.utils.CalendarUtils;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.db.CalendarTaskDao;
import com.nd.moyubox.utils.exception2.ApiException;

import java.util.ArrayList;

class CalendarSubTaskCallback extends ResponseCallback2 {

	final CalendarSubActivity activity;

	CalendarSubTaskCallback(CalendarSubActivity activity, Context context) {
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
		// Gson needs the TypeToken subclass to keep the List<String> element type at runtime.
		ArrayList<String> list = JsonUtils.fromJson(response.datasets,
				new ListStringTypeToken(this).getType());
		CalendarTaskDao calendarTaskDao = new CalendarTaskDao();
		for (int i = 0; i < list.size(); i++) {
			// Each returned id is expected to exist locally, since the bean's fields are written
			// without a null check.
			CalendarTaskBean taskBean = calendarTaskDao
					.getTaskById(activity, list.get(i));
			taskBean.substatus = 1;
			taskBean.subinit = 1;
			// start and expire are in seconds and are scaled to milliseconds; for example, start
			// 86400 becomes 86400000. The dates between them are then computed with the task's
			// circle.
			taskBean.subdays = CalendarUtils.getDatesBetween(1000L * taskBean.start,
					1000L * taskBean.expire, taskBean.circle);
			calendarTaskDao.updateSubState(activity, taskBean);
		}
		Intent intent = new Intent("CalendarSub");
		activity.sendBroadcast(intent);
	}

}
