/*
 * Sends an account with game, area and server ids under code "17-2". The constructor captures all
 * four values and buildParams copies them unchanged into "account", "gameid", "areaid" and
 * "serverid"; validate imposes no checks.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class AccountServerRequest extends BaseRequest {
	String account;
	int gameId;
	int areaId;
	int serverId;

	public AccountServerRequest(Context context,String account,int gameId,int areaId,int serverId) {
		super(context, "17-2");
		this.account = account;
		this.gameId = gameId;
		this.areaId = areaId;
		this.serverId = serverId;
	}

	@Override
	protected void validate() throws ApiException {
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
        // On a JSONException the trace is printed and the entries already put are returned.
        try {
        	params.put("account", account);
        	params.put("gameid", gameId);
        	params.put("areaid", areaId);
        	params.put("serverid", serverId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return params;
	}
}
