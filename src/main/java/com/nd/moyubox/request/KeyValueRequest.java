/*
 * Sends a single key/value pair to ApiConfig.KEY_VALUE.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

/**
 * k,V上传
 */
public class KeyValueRequest extends BaseRequest {

    private String key;
    private String value;



    public KeyValueRequest(Context context, String key,String value) {
        super(context, ApiConfig.KEY_VALUE);
        this.key = key;
        this.value = value;

    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        try {
            // The key goes out as "skey" and the value as "value"; both are the strings stored at
            // construction.
            params.put("skey", key);
            params.put("value", value);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Nothing is checked, so an empty or null key is sent as given.
     */
    @Override
    protected void validate() throws ApiException {
    }
}
