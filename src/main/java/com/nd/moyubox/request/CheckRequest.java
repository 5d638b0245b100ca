/*
 * Builds a request for ApiConfig.STAT_1_4 that carries no parameters and has no checks, so a
 * Context is all a caller needs to supply.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

public class CheckRequest extends BaseRequest {

    public CheckRequest(Context context) {
        super(context, ApiConfig.STAT_1_4);
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        return params;
    }
    
    @Override
    protected void validate() throws ApiException {
    }
}
