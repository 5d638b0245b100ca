/*
 * Builds the acknowledgement request for ApiConfig.ACK, whose only parameter is a fixed "msg"
 * value.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

/**
 * 应答接口
 */
public class AckRequest extends BaseRequest {

    public AckRequest(Context context) {
        super(context, ApiConfig.ACK);
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();

        try {
            // The value is the string "0", not the number 0; a JSONException from put is printed
            // and the payload is returned as it stands.
            params.put("msg", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * No checks are made, so validate never throws.
     */
    @Override
    protected void validate() throws ApiException {
    }
}
