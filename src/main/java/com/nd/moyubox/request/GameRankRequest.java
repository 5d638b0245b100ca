/*
 * Request for interface 16-4 that pages a game ranking ten rows at a time, leaving out optional
 * filters that hold sentinel values.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

/**
 * 
 * 游戏排行榜接口（16-4）
 * 
 * */
public class GameRankRequest extends BaseRequest {

	private int gameId;
	private int stype;
	private int area = -1;
	private int server = -1;
	private int pageSize;
	private int offset;
	
	public GameRankRequest(Context context, int gameId, int stype, int area, int server, int offset) {
		super(context, "16-4");
		this.gameId = gameId;
		this.stype = stype;
		this.area = area;
		this.server = server;
		// The page size is fixed here, and only the offset comes from the caller.
		this.pageSize = 10;
		this.offset = offset;
	}

	@Override
	protected void validate() throws ApiException {
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload json = new JsonPayload();
		try {
			if (gameId != -1) {
				json.put("gameid", gameId);
			}
			// Unlike the other filters, stype is sent only when it is positive, so both 0 and -1
			// leave it out; gameid, area and server are left out only when they are -1.
			if (stype > 0) {
				json.put("stype", stype);
			}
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
