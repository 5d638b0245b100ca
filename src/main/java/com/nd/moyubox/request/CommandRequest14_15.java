/*
 * Defines the request for command code "14-15", which sends no parameters of its own.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

public class CommandRequest14_15 extends BaseRequest {

    public CommandRequest14_15(Context context) {
        super(context, "14-15");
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
