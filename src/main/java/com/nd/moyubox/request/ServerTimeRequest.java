/*
 * Sends a long stime under ApiConfig.STAT_9_5, read from CalendarTaskDao.getMaxStime when the
 * request is constructed. A request built earlier therefore keeps the value it read, even if the
 * stored maximum changes later.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.db.CalendarTaskDao;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class ServerTimeRequest extends BaseRequest {
	private long serverTime = 0;
	
	public ServerTimeRequest(Context context) {
		super(context, ApiConfig.STAT_9_5);
		serverTime = new CalendarTaskDao().getMaxStime(context);
	}

	@Override
	protected void validate() throws ApiException {
	}

	/**
	 * On a JSONException the trace is printed, and the returned payload has no stime key.
	 */
	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
		try {
			params.put("stime", serverTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
