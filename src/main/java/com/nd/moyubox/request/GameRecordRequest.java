/*
 * Request for interface 16-1 that pages game records, sending each filter only when it holds a
 * usable value.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

/**
 * 
 * 游戏战况列表接口（16-1）
 * 
 * */
public class GameRecordRequest extends BaseRequest {

	private int gameId = -1;
	private int hsType = -1;
	private int hsId = -1;
	private int isMy = -1;
	private int area = -1;
	private int server = -1;
	private int pageSize;
	private int offset;
	
	public GameRecordRequest(Context context, int gameid, int hstype, int hsid, int ismy, int area, int server, int pagesize, int offset) {
		super(context, "16-1");
		this.gameId = gameid;
		this.hsType = hstype;
		this.hsId = hsid;
		this.isMy = ismy;
		this.area = area;
		this.server = server;
		this.pageSize = pagesize;
		this.offset = offset;
	}

	@Override
	protected void validate() throws ApiException {
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload json = new JsonPayload();
		try {
			// Two sentinel rules apply here. gameid, area and server are sent only when positive,
			// while hstype, hsid and ismy are left out only at -1. For example, gameId 0 with isMy
			// 0 sends ismy:0 but no gameid.
			if (gameId > 0) {
				json.put("gameid", gameId);
			}
			if (hsType != -1) {
				json.put("hstype", hsType);
			}
			if (hsId != -1) {
				json.put("hsid", hsId);
			}
			if (isMy != -1) {
				json.put("ismy", isMy);
			}
			if (area > 0) {
				json.put("area", area);
			}
			if (server > 0) {
				json.put("server", server);
			}
			// pagesize and offset are always sent as given.
			json.put("pagesize", pageSize);
			json.put("offset", offset);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
}
