/*
 * Defines the request for command code "20-7", which sends no parameters of its own.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

public class CommandRequest20_7 extends BaseRequest {

    public CommandRequest20_7(Context context) {
        super(context, "20-7");
    }

    @Override
    protected JsonPayload buildParams() {
        // Returns a new, empty JsonPayload.
        JsonPayload params = new JsonPayload();

        return params;
    }

    /**
     * This method is empty, so the request never raises ApiException here.
     */
    @Override
    protected void validate() throws ApiException {

    }

}
