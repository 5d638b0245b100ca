/*
 * Asks the "12-1" endpoint for a given page and sends the number as an int under "page". Unlike
 * PostListRequest, zero is not replaced here, so page 0 is sent as 0.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class PageRequest2 extends BaseRequest {
    private int page;

    public PageRequest2(Context context, int page) {
        super(context, "12-1");
        this.page = page;
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        try {
            params.put("page", page);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
    
    @Override
    protected void validate() throws ApiException {
    }

}
