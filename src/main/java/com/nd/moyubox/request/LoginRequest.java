/*
 * Login request with the fixed code "17-9": the account and loginPw strings given to the
 * constructor are written unchanged as account and loginpw, and validate checks neither of them.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

public class LoginRequest extends BaseRequest {
	private String account;
	private String loginPw;
	public LoginRequest(Context context, String account, String loginPw) {
		super(context, "17-9");
		this.account = account;
		this.loginPw = loginPw;
	}
	
	@Override
	protected void validate() throws ApiException {
	}

	/**
	 * Catches any Exception, not just JSONException, prints it, and returns the payload holding
	 * the keys put before the failure.
	 */
	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("account", account);
			params.put("loginpw", loginPw);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}
}
