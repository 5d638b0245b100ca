/*
 * Sends one message under ApiConfig.STAT_5_1 with eight values: the text, a subfix, the mtype,
 * ttype and jtype ints, a receiver key, a seconds count and a status string. The constructor
 * stores them all unchanged, and buildParams writes them under lower-case keys.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class SendMessageRequest extends BaseRequest {
	/**
	 * Public, static and not final; its text is the same as the key that buildParams writes for
	 * mStatus.
	 */
	public static String mstatusKey = "mstatus";
	private String msg;
	private String subfix;
	private int mtype;
	private int ttype;
	private String toRecvKey;
	private int seconds;
	private int jType;
	private String mStatus;
	
	public SendMessageRequest(Context context, String msg, String subfix, int mtype, int ttype, String toRecvKey, int seconds, int jType, String mStatus) {
		super(context, ApiConfig.STAT_5_1);
		this.msg = msg;
		this.subfix = subfix;
		this.mtype = mtype;
		this.ttype = ttype;
		this.toRecvKey = toRecvKey;
		this.seconds = seconds;
		this.jType = jType;
		this.mStatus = mStatus;
	}

	@Override
	protected void validate() throws ApiException {
		
	}

	/**
	 * All eight keys are put in a fixed order; a JSONException stops at the failing put and the
	 * partly filled payload is still returned.
	 */
	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("msg", msg);
			params.put("subfix", subfix);
			params.put("mtype", mtype);
			params.put("ttype", ttype);
			params.put("torecvkey", toRecvKey);
			params.put("seconds", seconds);
			params.put("jtype", jType);
			params.put("mstatus", mStatus);
		} catch (JSONException e) { e.printStackTrace(); }
		return params;
	}
}
