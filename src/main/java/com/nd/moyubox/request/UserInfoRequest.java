/*
 * Forwards the context to EmptyRequest15 and adds no fields or overrides.
 */
package com.nd.moyubox.request;

import android.content.Context;

/**
 * 花朵详情（15-2）
 */
public class UserInfoRequest extends EmptyRequest15 {

	public UserInfoRequest(Context context) {
		super(context);
	}
}
