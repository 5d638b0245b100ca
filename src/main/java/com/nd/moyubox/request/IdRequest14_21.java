/*
 * Sends command "14-21" with one "id", taken directly as an int rather than parsed from a string.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

public class IdRequest14_21 extends BaseRequest {
	
	private int id;

	public IdRequest14_21(Context context, int id) {
		super(context, "14-21");
		this.id = id;
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			// Any exception from put is printed and the payload is returned without the id.
			params.put("id", id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	protected void validate() throws ApiException {

	}

}
