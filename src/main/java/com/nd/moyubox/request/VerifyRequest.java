/*
 * Sends the "20-9" verification request, made of a session id, game, area and server ids, an sn
 * value, an sid and the verification code. The constructor sets all of these into public fields.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

public class VerifyRequest extends BaseRequest {

    /**
     * The fields are public, so callers may change them after construction; buildParams reads
     * their values at the time it runs.
     */
    public String sid;

    /**
     * 验证码
     */
    public String vcode;
	public String tsid;
	public int gameId;
	public int areaId;
	public int serverId;
	public String sn;

	public VerifyRequest(Context context, String tsid, int gameId, int areaId, int serverId,
			String sn, String sid, String vcode) {
		super(context, "20-9");
        this.tsid = tsid;
        this.gameId = gameId;
        this.areaId = areaId;
        this.serverId = serverId;
        this.sn = sn;
        this.sid = sid;
        this.vcode = vcode;
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();

		try {
            params.put("tsid", tsid);
            params.put("gameid", gameId);
            params.put("areaid", areaId);
            params.put("serverid", serverId);
            params.put("sn", sn);
            params.put("sid", sid);
            // Any exception from put is printed, and keys after the failing one are missing from
            // the returned payload.
            params.put("vcode", vcode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * This method is empty, so an empty vcode is sent without complaint.
	 */
	@Override
	protected void validate() throws ApiException {

	}

}
