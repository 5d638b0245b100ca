/*
 * Requests one slice of a list from ApiConfig.STAT_2_10, sending the page size and offset as ints
 * under "pagesize" and "offset".
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

public class ListRequest extends BaseRequest {
    private int pageSize;
    private int offset;

    public ListRequest(Context context, int pageSize, int offset) {
        super(context, ApiConfig.STAT_2_10);
        this.pageSize = pageSize;
        this.offset = offset;
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();

        // This catches any exception from put, not only JSONException, and prints it. The payload
        // is returned either way, so it may hold only "pagesize".
        try {
            params.put("pagesize", pageSize);
            params.put("offset", offset);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    @Override
    protected void validate() throws ApiException {
    }

}
