/*
 * Issues the "11-1" call with no parameters. buildParams returns a new empty JsonPayload each
 * time, and validate has no state to check.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

public class SimpleRequest extends BaseRequest {

    public SimpleRequest(Context context) {
        super(context, "11-1");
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
