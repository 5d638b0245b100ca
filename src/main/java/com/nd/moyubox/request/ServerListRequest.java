/*
 * Request for interface 16-17 that pages a server list; all six int values are always sent, zero
 * and negative values included.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

/**
 * 
 * 服列表接口（16-17）
 * 
 * */
public class ServerListRequest extends BaseRequest {

	private int gameId;
	private int orderBy;
	private int areaId;
	private int serverId;
	private int pageSize;
	private int offset;

	/**
	 * Parameters run orderby, gameid, areaid, serverid, pagesize, offset, and each maps to a key
	 * with the same lower-case name.
	 */
	public ServerListRequest(Context context, int orderby, int gameid,
			int areaid, int serverid, int pagesize, int offset) {
		super(context, "16-17");
		this.orderBy = orderby;
		this.gameId = gameid;
		this.areaId = areaid;
		this.serverId = serverid;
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
			json.put("orderby", orderBy);
			json.put("gameid", gameId);
			json.put("areaid", areaId);
			json.put("serverid", serverId);
			json.put("pagesize", pageSize);
			json.put("offset", offset);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
