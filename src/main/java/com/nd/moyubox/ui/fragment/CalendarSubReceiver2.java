/*
 * Reloads the fragment's task list when a "CalendarSub" broadcast arrives; the fragment registers
 * it for that action only.
 */
package com.nd.moyubox.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收CalendarSub广播，重新加载数据
 * */

class CalendarSubReceiver2 extends BroadcastReceiver {
	
	CalendarTaskFragment2 fragment;
	CalendarSubReceiver2(CalendarTaskFragment2 fragment){
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		if (action.equals("CalendarSub")) {  //接受刷新提醒信息
				fragment.loadTasks();
		} 

	}

}
