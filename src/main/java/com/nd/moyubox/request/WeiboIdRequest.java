/*
 * Forwards the context and the string weibo id to IdRequest14_20 unchanged.
 */
package com.nd.moyubox.request;

import android.content.Context;

/**
 * 按微博 id 的操作（14-20，删除微博）
 */
public class WeiboIdRequest extends IdRequest14_20 {

	public WeiboIdRequest(Context context, String id) {
		super(context, id);
	}
}
