/*
 * Shares a message on a thread under code "14-10", together with a string of upload ukeys. ukeys
 * is sent as one string, not a list, so any joining of several keys is left to the caller.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class ShareMessageRequest extends BaseRequest {
	private int tid; // 帖子Id
	private String ukeys; // 上传文件序列号列表
	private String msg; // 分享消息

	public ShareMessageRequest(Context context, int tid, String ukeys, String msg) {
		super(context, "14-10");
		this.tid = tid;
		this.ukeys = ukeys;
		this.msg = msg;
	}

	@Override
	protected void validate() throws ApiException {
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("tid", tid);
			params.put("ukeys", ukeys);
			params.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
