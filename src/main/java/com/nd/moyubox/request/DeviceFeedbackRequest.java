/*
 * Sends device feedback of a given type under ApiConfig.STAT_9_2, adding platform details that are
 * read from android.os.Build when the object is constructed.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

/**
 * 意见反馈
 */
public class DeviceFeedbackRequest extends BaseRequest {
	private int type;
	private String msg;
	private String version;
	private String osVersion;

	public DeviceFeedbackRequest(Context context,int type,String msg) {
		super(context, ApiConfig.STAT_9_2);
		this.type = type;
		this.msg = msg;
		// Formed from the API level, e.g. SDK_INT 19 gives "android sdk:19".
		this.version = "android sdk:"+android.os.Build.VERSION.SDK_INT;
		// Joins the brand and product names with '&'; both are read once here, not in buildParams.
		this.osVersion = android.os.Build.BRAND+"&"+android.os.Build.PRODUCT;
	}

	@Override
	protected void validate() throws ApiException {}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
        // A failed put is printed and the partly filled payload returned.
        try {
        	params.put("type", type);
        	params.put("msg", msg);
        	params.put("version", version);
        	params.put("osversion", osVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return params;
	}
}
