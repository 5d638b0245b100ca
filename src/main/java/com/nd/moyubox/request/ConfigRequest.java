/*
 * Request for interface 11-5 that performs no checks and sends an empty JSON payload; BaseRequest
 * receives only the context and that code.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

/**
 *
 * 推送配置信息接口（11-5）
 *
 */
public class ConfigRequest extends BaseRequest {

    public ConfigRequest(Context context) {
        super(context, "11-5");
    }

    @Override
    protected void validate() throws ApiException {
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload json = new JsonPayload();
        return json;
    }
}
