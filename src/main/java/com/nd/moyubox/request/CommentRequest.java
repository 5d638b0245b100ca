/*
 * Posts a comment on an article, optionally in reply to another comment, under code "14-11".
 * buildParams leaves out a blank ukey and any id equal to -1, so callers pass -1 for a tid or pid
 * they do not have; the comment text is always written.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.exception2.ApiException;

import java.util.List;

import org.json.JSONException;

public class CommentRequest extends BaseRequest {
	private String ukey; // 序列号
	private int tid; // 文章id
	private int pid; // 被评论的评论id
	private String comment; // 评论内容
	private List<String> ukeyList;// 上传文件序列号列表
	private Context context;

	public CommentRequest(Context context, int tid, String ukey, int pid,
			String cmt, List<String> ukeyAttachList) {
		super(context, "14-11");
		this.context = context;
		this.ukey = ukey;
		this.tid = tid;
		this.pid = pid;
		this.comment = cmt;
		this.ukeyList = ukeyAttachList;
	}

	@Override
	protected void validate() throws ApiException {
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			if (!StringUtils.isBlank(ukey)) {
				params.put("ukey", ukey);
			}
			// -1 means no id: tid 42 with pid -1 sends a "tid" entry but no "pid" entry.
			if (tid != -1) {
				params.put("tid", tid);
			}
			if (pid != -1) {
				params.put("pid", pid);
			}
			params.put("comment", comment);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
