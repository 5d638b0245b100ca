/*
 * Request for flower details (15-2); it adds nothing to EmptyRequest15 but the context.
 */
package com.nd.moyubox.api;

import android.content.Context;

import com.nd.moyubox.request.EmptyRequest15;

/**
 * 花朵详情（15-2）
 */
public class FlowerDetailsRequest extends EmptyRequest15 {

	public FlowerDetailsRequest(Context context) {
		super(context);
	}
}
