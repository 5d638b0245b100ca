/*
 * Sends command "14-20" with a single numeric "id".
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

public class IdRequest14_20 extends BaseRequest {
	
	private int id;

	public IdRequest14_20(Context context, String id) {
		super(context, "14-20");
		// The id arrives as a string and is parsed here, so "42" becomes 42; a non-numeric string
		// makes the constructor throw NumberFormatException.
		this.id = Integer.parseInt(id);;
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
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
