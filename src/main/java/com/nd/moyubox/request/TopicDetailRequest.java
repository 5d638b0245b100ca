/*
 * Requests command "14-12" for one topic, identified by the integer "tid". It builds the same
 * payload as TidRequest14_18 but under a different command code.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class TopicDetailRequest extends BaseRequest {
    private int tid;
    
    public TopicDetailRequest(Context context,int tid) {
        super(context, "14-12");
        this.tid=tid;
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        try {
            params.put("tid", tid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Nothing is validated, so any tid, including 0, is sent.
     */
    @Override
    protected void validate() throws ApiException {

    }

}
