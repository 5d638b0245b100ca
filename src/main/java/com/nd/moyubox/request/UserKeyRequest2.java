/*
 * Sends one ukey string to ApiConfig.STAT_2_11 under key "ukey".
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

public class UserKeyRequest2 extends BaseRequest {
    private String ukey;

    public UserKeyRequest2(Context context, String ukey) {
        super(context, ApiConfig.STAT_2_11);
        this.ukey = ukey;
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();

        // This catches any exception from put, not only JSONException, and prints it. The empty
        // payload is then returned, so in that case the request goes out without "ukey".
        try {
            params.put("ukey", ukey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    @Override
    protected void validate() throws ApiException {
    }

}
