/*
 * Sends an int snum, a sukey string and an id string under the fixed code "15-1". There are two
 * constructors: one takes the id from the caller, and the other fills it in itself, so the id key
 * is always present in the payload.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class SnumSukeyRequest  extends BaseRequest {
	int snum;
	String sukey;
	String id;

	public SnumSukeyRequest(Context context, int snum, String sukey, String id) {
		super(context, "15-1");
		this.snum = snum;
		this.sukey = sukey;
		this.id = id;
	}
	
	/**
	 * Without an id argument, the id is set to the string "-1", not to null.
	 */
	public SnumSukeyRequest(Context context, int snum, String sukey) {
		super(context, "15-1");
		this.snum = snum;
		this.sukey = sukey;
		this.id = "-1";
	}
	
	@Override
	protected void validate() throws ApiException {
		
	}

	/**
	 * The keys are put in the order snum, sukey, id; a JSONException is printed, and the payload
	 * keeps only the keys added before it.
	 */
	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("snum", snum);
			params.put("sukey", sukey);
			params.put("id", id);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
