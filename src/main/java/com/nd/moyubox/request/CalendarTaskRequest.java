/*
 * Fixes TaskStatusRequest's task id argument to null, so the context is its only input.
 */
package com.nd.moyubox.request;

import android.content.Context;

/**
 * 已订阅的日历任务 id（18-7，不带 taskid：只取服务器上的订阅）
 */
public class CalendarTaskRequest extends TaskStatusRequest {

	public CalendarTaskRequest(Context context) {
		super(context, null);
	}
}
