/*
 * Request for interface 14-7 that fetches one page of ranking records from an offset and a size,
 * both sent without checks.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

/**
 *
 * 根据记录Id，分页 取娱界排行（14-7）
 *
 * */
public class ListPageRequest extends BaseRequest {

    private int offset;
    private int size;

    public ListPageRequest(Context context, int offset, int size) {
        super(context, "14-7");
        this.offset = offset;
        this.size = size;
    }

    @Override
    protected void validate() throws ApiException {
    }

    @Override
    protected JsonPayload buildParams() {
        // Both values are always put, including zero or negative ones; a JSONException is printed
        // and the payload is returned.
        JsonPayload json = new JsonPayload();
        try {
            json.put("offset", offset);
            json.put("size", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
