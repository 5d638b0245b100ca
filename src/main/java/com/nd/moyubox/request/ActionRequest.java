/*
 * Reports a user action and its type under ApiConfig.STAT_10_1, copying the two strings into
 * "type" and "action" entries without validation.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class ActionRequest extends BaseRequest {
	/**
	 * buildParams writes the same text as literals, so changing these constants does not change
	 * the payload keys.
	 */
	public static final String KEY_TYPE = "type";
    public static final String KEY_ACTION = "action";
	private String type;
	private String action;

	/**
	 * The action comes first and the type second, the reverse of the field order.
	 */
	public ActionRequest(Context context,String act,String type) {
		super(context, ApiConfig.STAT_10_1);
		this.type = type;
		this.action = act;
	}

	@Override
	protected void validate() throws ApiException {}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
        try {
        	params.put("type", type);
        	params.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return params;
	}
}
