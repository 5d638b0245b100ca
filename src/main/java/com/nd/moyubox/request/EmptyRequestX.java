/*
 * Forwards the context to EmptyRequest2_3 and adds no fields or overrides.
 */
package com.nd.moyubox.request;

import android.content.Context;

/**
 * 好友列表（2-3）
 */
public class EmptyRequestX extends EmptyRequest2_3 {

	public EmptyRequestX(Context context) {
		super(context);
	}
}
