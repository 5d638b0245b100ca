/*
 * Handles a tap on a task's subscribe button. Tasks with issub set only show a notice. Otherwise,
 * with a cached profile, it flips substatus, recomputes subdays, saves through CalendarTaskDao and
 * broadcasts "CalendarSub". Without a cached profile, it flags CalendarSubActivity for refresh and
 * opens login.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.moyubox.R;
import com.nd.moyubox.model.CalendarTaskBean;
import com.nd.moyubox.ui.acticity.CalendarSubActivity;
import com.nd.moyubox.ui.acticity.LoginActivity;
import com.nd.moyubox.utils.CalendarUtils;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.db.CalendarTaskDao;

	class SubscribeClickListener2 implements View.OnClickListener {
		private final int groupPosition;
		private final int childPosition;
		final CalendarTaskExpandableAdapter adapter;
		private final CalendarTaskBean task;
		SubscribeClickListener2(CalendarTaskExpandableAdapter adapter,CalendarTaskBean task,int groupPosition,int childPosition) {
			this.adapter = adapter;
			this.task = task;
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}

		@Override
		public void onClick(View v) {
			
			// 已经订阅过了ui只提示了！
			if (task.issub == 1) {
				Toast.makeText(adapter.activity,adapter.activity.getString(R.string.calendar_subinfo), Toast.LENGTH_SHORT).show();
			} else {
				if (NetworkUtils.hasCachedProfile(adapter.activity)) {
					CalendarTaskDao calendarTaskDao = new CalendarTaskDao();
							if (task.substatus == 0) {
								task.substatus = 1;
								// Also writes the new state into the adapter's children list at
								// the captured positions, which getChildView reads on the next
								// bind.
								adapter.children.get(groupPosition).get(childPosition).substatus = 1;
								// start and expire are cast to long before scaling to
								// milliseconds. For example, 1,700,000,000 times 1000 would
								// overflow an int, whose maximum is 2,147,483,647. Both branches
								// run the same recomputation.
								task.subdays = CalendarUtils.getDatesBetween((long)task.start*1000, (long)task.expire*1000, task.circle);
							} else {
								task.substatus = 0;
								adapter.children.get(groupPosition).get(childPosition).substatus = 0;
								task.subdays = CalendarUtils.getDatesBetween((long)task.start*1000, (long)task.expire*1000, task.circle);
							}
							
							// Saves only after both the task and the list entry carry the new
							// substatus and subdays.
							calendarTaskDao.updateSubState(adapter.activity, task);
							
							Intent it = new Intent("CalendarSub");
							adapter.activity.sendBroadcast(it); //发送订阅同步广播!
				} else {
					// Set before opening login, whose extras name CalendarSubActivity as the
					// gesture check target.
					CalendarSubActivity.needRefresh =true;
					Toast.makeText(adapter.activity ,adapter.activity.getString(R.string.calendar_nologin), Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(adapter.activity, LoginActivity.class);
					intent.putExtra("gesture_check_target", CalendarSubActivity.class.getName());
					intent.putExtra("gesture_check", true);
					adapter.activity.startActivity(intent);
				}
			}

		}
	}
