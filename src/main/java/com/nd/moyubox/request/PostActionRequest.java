/*
 * Sends an action on a post to the "12-3" endpoint. The post is identified by id and postId, the
 * action goes in optype, and dtbPos is sent alongside; all four are strings kept from the
 * constructor.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class PostActionRequest extends BaseRequest {
    private String id;
    private String postId;
    private String optype;
    private String dtbPos;

    public PostActionRequest(Context context, String id, String postId, String optype, String dtbPos) {
        super(context, "12-3");
        this.id = id;
        this.postId = postId;
        this.optype = optype;
        this.dtbPos = dtbPos;
    }
    
    /**
     * Field names map to lowercase keys, so postId becomes "postid" and dtbPos becomes "dtbpos".
     * validate is empty, so missing values are not rejected here.
     */
    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        try {
            params.put("id", id);
            params.put("postid", postId);
            params.put("optype", optype);
            params.put("dtbpos", dtbPos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
    
    @Override
    protected void validate() throws ApiException {
    }

}
