/*
 * Handles the list of task ids returned for CalendarTaskActivity. Each task is loaded from
 * CalendarTaskDao, has substatus and subinit set to 1, gets its day list recomputed and is written
 * back. The screen then refreshes through onStopped only if the activity is still alive.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.CalendarTaskBean;
import com.nd.moyubox.utils.CalendarUtils;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.db.CalendarTaskDao;
import com.nd.moyubox.utils.exception2.ApiException;

import java.util.ArrayList;

class LoadCalendarTasksCallback extends ResponseCallback2 {

	final CalendarTaskActivity activity;
	
	LoadCalendarTasksCallback(CalendarTaskActivity activity, Context c) {
		super(c);
		this.activity = activity;
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);

		ApiException apiex = (ApiException) e;
		
		 ToastUtils2.showToast(this.activity,apiex.getDescription());
	}

	@Override
	public void onSuccess(ApiResponse r) {
		//载入任务
		ArrayList<String> dataset = (ArrayList<String>) JsonUtils.fromJson(r.datasets,new StringListTypeToken(this).getType());
		
		CalendarTaskDao dao = new CalendarTaskDao();
		for(int k = 0 ; k< dataset.size() ; ++k)
		{
			CalendarTaskBean task = dao.getTaskById(this.activity, dataset.get(k));
			task.substatus = 1;
			task.subinit = 1;
			// start and expire are multiplied by 1000L as long values, so second timestamps become
			// milliseconds without int overflow; for example, a start of 90 becomes 90000 ms.
			task.subdays = CalendarUtils.getDatesBetween(task.start*1000L,task.expire*1000L,task.circle);
			dao.updateSubState(this.activity, task);
		}
		
		if(this.activity.isAlive)
			this.activity.onStopped();
	
	}

}
