/*
 * Sends a maxid under ApiConfig.STAT_5_5, read from ChatRecordDao.getCachedMaxId. The read happens
 * once, when the request is constructed, so later changes to that cache do not reach a request
 * that already exists.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.db.ChatRecordDao;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class MaxIdRequest extends BaseRequest {
	/**
	 * The starting 0 is always overwritten by the constructor.
	 */
	private int maxId = 0;
	
	public MaxIdRequest(Context context) {
		super(context, ApiConfig.STAT_5_5);
		maxId = new ChatRecordDao().getCachedMaxId(context);
	}

	@Override
	protected void validate() throws ApiException {
	}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("maxid", maxId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
