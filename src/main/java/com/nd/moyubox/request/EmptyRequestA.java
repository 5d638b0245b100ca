/*
 * Forwards the context to EmptyRequest18_6 and adds no fields or overrides.
 */
package com.nd.moyubox.request;

import android.content.Context;

/**
 * 日历任务数据（18-6）
 */
public class EmptyRequestA extends EmptyRequest18_6 {

	public EmptyRequestA(Context context) {
		super(context);
	}
}
