/*
 * Forwards the context, ukey, offset and page size unchanged to UkeyPageRequest14_4 and adds
 * nothing.
 */
package com.nd.moyubox.request;

import android.content.Context;

/**
 * 个人微博分页（14-4）
 */
public class WeiboPageRequest extends UkeyPageRequest14_4 {

	public WeiboPageRequest(Context context, String ukey, int offset, int size) {
		super(context, ukey, offset, size);
	}
}
