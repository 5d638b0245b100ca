/*
 * Requests one page of content for a url from the "12-9" endpoint by sending "url" and "page".
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class UrlPageRequest extends BaseRequest {
    private String url;
    private int page;

    /**
     * The constructor takes page before url, the reverse of the field order, so callers pass the
     * int first. validate performs no check on either value.
     */
    public UrlPageRequest(Context context,int page,  String url) {
        super(context, "12-9");
        this.url = url;
        this.page = page;
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        try {
            params.put("url", this.url);
            params.put("page", this.page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
    
    @Override
    protected void validate() throws ApiException {
    }
}
