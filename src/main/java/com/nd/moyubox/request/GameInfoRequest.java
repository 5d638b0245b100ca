/*
 * Builds the ApiConfig.GAME_INFO request from a session id, the game, area and server ids, and the
 * client version details. All of these are stored at construction and copied into the payload
 * unchanged.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class GameInfoRequest extends BaseRequest {

	private String tsid;
	private int gameId;
	private int areaId;
	private int serverId;
	private String version;
	private String osVersion;
	private String hasDid;

	public GameInfoRequest(Context context, String tsid, int gameId, int areaId, int serverId,
			String version, String osVersion, String hasDid) {
		super(context, ApiConfig.GAME_INFO);
		this.tsid = tsid;
		this.gameId = gameId;
		this.areaId = areaId;
		this.serverId = serverId;
		this.version = version;
		this.osVersion = osVersion;
		this.hasDid = hasDid;

	}

	@Override
	protected JsonPayload buildParams() {
		// The keys are lower case, such as "gameid", "osversion" and "hasdid", and hasDid is sent
		// as a string. A JSONException is printed and the partly filled payload is still returned.
		JsonPayload params = new JsonPayload();
		try {
			params.put("tsid", tsid);
			params.put("gameid", gameId);
			params.put("areaid", areaId);
			params.put("serverid", serverId);
			params.put("version", version);
			params.put("osversion", osVersion);
			params.put("hasdid", hasDid);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * Nothing is checked, so zero or negative ids are passed through.
	 */
	@Override
	protected void validate() throws ApiException {
	}

}
