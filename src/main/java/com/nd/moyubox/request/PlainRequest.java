/*
 * Issues the ApiConfig.STAT_1_1 call with an empty payload and no validation. Each buildParams
 * call creates a new JsonPayload, so callers never share one instance.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

public class PlainRequest extends BaseRequest {

    public PlainRequest(Context context) {
        super(context, ApiConfig.STAT_1_1);
    }

    @Override
    protected JsonPayload buildParams() {
        return new JsonPayload();
    }

    @Override
    protected void validate() throws ApiException {
    }
}
