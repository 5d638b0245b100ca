/*
 * Request for interface 14-8 that fetches one page of news from an offset and a size, both sent
 * without checks.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

/**
 *
 * 根据新闻Id，分页 取娱界新闻（14-8）
 *
 * */
public class NewsPageRequest extends BaseRequest {

    private int offset;
    private int size;

    public NewsPageRequest(Context context, int offset, int size) {
        super(context, "14-8");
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
