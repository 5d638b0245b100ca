/*
 * Requests a single topic from the "14-16" endpoint.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class TopicRequest extends BaseRequest {
    private int topicId;


    public TopicRequest(Context context, int topicId) {
        super(context, "14-16");
        this.topicId = topicId;
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        try {
            // The topicId field is sent as an int under the short key "tid". Zero and negative ids
            // are not filtered, because validate performs no check.
            params.put("tid", topicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
    
    @Override
    protected void validate() throws ApiException {
    }
}
