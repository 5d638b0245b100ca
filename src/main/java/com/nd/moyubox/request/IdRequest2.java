/*
 * Sends a single id under key "id" to the "11-2" endpoint. The id is stored exactly as given at
 * construction, and validate throws nothing, so no value is rejected here.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class IdRequest2 extends BaseRequest {
    String id;

    public IdRequest2(Context context, String id) {
        super(context, "11-2");
        this.id = id;
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        try {
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected void validate() throws ApiException {
    }
}
