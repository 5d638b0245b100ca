/*
 * Sends one optype string under key "optype" to the "12-5" endpoint. The value is stored at
 * construction and never changed. validate is empty, so whatever string the caller supplies goes
 * into the payload unchanged.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class OpTypeRequest extends BaseRequest {
    private String optype;

    public OpTypeRequest(Context context, String optype) {
        super(context, "12-5");
        this.optype = optype;
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        try {
            params.put("optype", this.optype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
    
    @Override
    protected void validate() throws ApiException {
    }
}
