/*
 * Lists entries for a profession within a game under code "16-3", ten per page, starting at the
 * given offset.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

public class ProfessorListRequest extends BaseRequest {
	private int professor;
	/**
	 * These -1 initialisers are always overwritten by the constructor; a -1 passed in drops the
	 * key from the payload.
	 */
	private int area = -1;
	private int server = -1;
	private int offset; // 偏移
	private int pageSize;
	private int gameId;

	/**
	 * @param area
	 *            游戏区域, 全区传-1
	 */
	public ProfessorListRequest(Context context, int gameId,
			int professor, int area, int server, int offset) {
		super(context, "16-3");
		this.gameId = gameId;
		this.professor = professor;
		this.area = area;
		// Page size is fixed at 10; callers cannot change it.
		this.pageSize = 10;
		this.server = server;
		this.offset = offset;
	}

	@Override
	protected void validate() throws ApiException {
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			// Each -1 filter is left out: gameId 3, area -1 and server 7 yield gameid, professor,
			// server, pagesize 10 and offset, with no area entry.
			if (gameId != -1) {
				params.put("gameid", gameId);
			}
			params.put("professor", professor);
			if (area != -1) {
				params.put("area", area);
			}
			if (server != -1) {
				params.put("server", server);
			}
			params.put("pagesize", pageSize);
			params.put("offset", offset);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}
}
