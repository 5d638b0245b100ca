/*
 * Tapping the empty view reloads the calendar tasks through CalendarTaskFragment2.loadTasks.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;

/**
 * 刷新
 */
class RefreshClickListener implements View.OnClickListener{

		CalendarTaskFragment2 fragment;
		
		RefreshClickListener(CalendarTaskFragment2 fragment){
			this.fragment = fragment;
		}
	
		@Override
		public void onClick(View v) {			
			fragment.loadTasks();//数据加载

		}
	}
