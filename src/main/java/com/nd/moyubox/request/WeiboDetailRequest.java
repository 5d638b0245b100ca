/*
 * Forwards the context and the weibo tid to TidRequest14_18 unchanged.
 */
package com.nd.moyubox.request;

import android.content.Context;

/**
 * 微博详情（14-18）
 */
public class WeiboDetailRequest extends TidRequest14_18 {

	public WeiboDetailRequest(Context context, int tid) {
		super(context, tid);
	}
}
