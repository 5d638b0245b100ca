/*
 * Request that looks up users' names and keys from a key list, sending ukeys without checks.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

/**
 * 根据用户ukeys获取用户姓名、ukeys
 */
public class UserKeyRequest extends BaseRequest {

    private String ukeys;

    public UserKeyRequest(Context context, String ukeys) {
        super(context, ApiConfig.STAT_3_4);
        this.ukeys = ukeys;
    }

    @Override
    protected void validate() throws ApiException {
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload json = new JsonPayload();
        try {
            json.put("ukeys",ukeys);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns the key list this request was built with.
     */
    public String getUkeys() {
        return ukeys;
    }
}
