/*
 * Request for interface 16-2 that pages the game forum list ten items at a time and leaves out
 * optional filters that are set to -1.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

/**
 * 
 * 游戏论坛列表接口（16-2）
 * 
 * */
public class GameForumRequest extends BaseRequest {

	private int gameId = -1;
	private String fbType;
	private int area = -1;
	private int server = -1;
	private int pageSize;
	private int offset;
	
	public GameForumRequest(Context context, int gameId, String fbtype, int area, int server, int offset) {
		super(context, "16-2");
		this.gameId = gameId;
		this.fbType = fbtype;
		this.area = area;
		// The page size is fixed here, so callers control only the offset.
		this.pageSize = 10;
		this.server = server;
		this.offset = offset;
	}

	@Override
	protected void validate() throws ApiException {
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload json = new JsonPayload();
		try {
			// -1 marks gameid, area and server as absent, while 0 or any other value is sent.
			// fbtype, pagesize and offset are always put.
			if (gameId != -1) {
				json.put("gameid", gameId);
			}
			json.put("fbtype", fbType);
			if (area != -1) {
				json.put("area", area);
			}
			if (server != -1) {
				json.put("server", server);
			}
			json.put("pagesize", pageSize);
			json.put("offset", offset);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
}
