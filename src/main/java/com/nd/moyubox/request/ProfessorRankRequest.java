/*
 * Request for interface 16-15 that pages a player ranking; all seven int values are always sent,
 * with no sentinel filtering.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

/**
 * 
 * 玩家魅力排行榜接口（16-15）
 * 
 * */
public class ProfessorRankRequest extends BaseRequest {

	private int gameId;
	private int orderBy;
	private int professor;
	private int areaId;
	private int serverId;
	private int pageSize;
	private int offset;
	
	/**
	 * The argument order is orderby, professor, gameid, areaid, serverid, pagesize, offset, which
	 * differs from the field order, so callers must follow this signature and not the field list.
	 */
	public ProfessorRankRequest(Context context, int orderby, int professor, int gameid, int areaid, int serverid, int pagesize, int offset) {
		super(context, "16-15");
		this.orderBy = orderby;
		this.professor = professor;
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
			json.put("professor", professor);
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
