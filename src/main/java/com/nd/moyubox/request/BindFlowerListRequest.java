/*
 * Passes the context straight to EmptyRequest181 and adds no parameters.
 */
package com.nd.moyubox.request;

import android.content.Context;

/**
 * 绑定的花朵列表（18-1）
 */
public class BindFlowerListRequest extends EmptyRequest181 {

	public BindFlowerListRequest(Context context) {
		super(context);
	}
}
