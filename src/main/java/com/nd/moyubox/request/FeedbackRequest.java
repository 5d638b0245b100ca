/*
 * Submits user feedback with an attachment string under ApiConfig.STAT_8_1. The constructor
 * records the app version name and the device model, and buildParams copies all five values into
 * the payload without validation.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.CommonUtil;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

/**
 * 意见反馈
 */
public class FeedbackRequest extends BaseRequest {
	private int type;
	private String msg;
	private String attach;
	private String version;
	private String osversion;

	public FeedbackRequest(Context context,int type,String msg,String attach) {
		super(context, ApiConfig.STAT_8_1);
		this.type = type;
		this.msg = msg;
		this.attach = attach;
		// Prefixed with "android-v", so a version name of 2.1 yields "android-v2.1"; the name
		// comes from CommonUtil using the given context.
		this.version = "android-v"+CommonUtil.getInstance().getVersionName(context);
		// Sent under the "osversion" key but carries the model name from Build.MODEL.
		this.osversion = android.os.Build.MODEL;
	}

	@Override
	protected void validate() throws ApiException {}

	@Override
	protected JsonPayload buildParams() {
		JsonPayload params = new JsonPayload();
        // A failed put is printed, and the entries put so far are still returned.
        try {
        	params.put("type", type);
        	params.put("msg", msg);
        	params.put("attach", attach);
        	params.put("version", version);
        	params.put("osversion", osversion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return params;
	}
}
