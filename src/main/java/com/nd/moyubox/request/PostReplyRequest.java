/*
 * Replies to a post under code "13-6". aid identifies the post and pid the comment being answered.
 * Unlike CommentRequest, both ids and the content are always written, so no value is treated as
 * absent.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class PostReplyRequest extends BaseRequest {
	int aid; // 贴子id
	int pid; // 评论id
	String content;

	public PostReplyRequest(Context context, int aid, int pid, String content) {
		super(context, "13-6");
		this.aid = aid;
		this.pid = pid;
		this.content = content;
	}

	@Override
	protected void validate() throws ApiException {
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
        try {
        	params.put("aid", aid);
            params.put("pid", pid);
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return params;
	}
}
