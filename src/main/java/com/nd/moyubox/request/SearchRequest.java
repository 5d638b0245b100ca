/*
 * Runs a search on the "12-8" endpoint for a type, a keyword and a page number.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class SearchRequest extends BaseRequest {
    private String type, keyword;
    private int page;

    public SearchRequest(Context context, String type, String keyword, int page) {
        super(context, "12-8");
        this.type = type;
        this.keyword = keyword;
        this.page = page;
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        try {
            params.put("type", this.type);
            // The keyword is sent under the short key "q", not "keyword", so anything reading this
            // payload must look up "q". The page is sent as given, and 0 is not replaced.
            params.put("q", this.keyword);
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
