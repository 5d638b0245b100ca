/*
 * Fetches a page of posts from the "12-2" endpoint for an id, together with postDate, dtbPos and
 * an int hasImg flag. All five values are sent under lowercase keys.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class PostListRequest extends BaseRequest {
    private String id;
    private String postDate;
    private int page;
    private String dtbPos;
    private int hasImg;

    public PostListRequest(Context context, String id, String postDate, int page, String dtbPos, int hasImg) {
        super(context, "12-2");
        this.id = id;
        this.postDate = postDate;
        // A page of 0 is stored as 1, so passing 0 sends "page": 1 while passing 3 sends 3.
        // Negative values pass through unchanged.
        this.page = page == 0 ? 1 : page;
        this.dtbPos = dtbPos;
        this.hasImg = hasImg;
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        try {
            params.put("id", id);
            params.put("postdate", postDate);
            params.put("page", page);
            params.put("dtbpos", dtbPos);
            params.put("hasimg", hasImg);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
    
    @Override
    protected void validate() throws ApiException {
    }
}
