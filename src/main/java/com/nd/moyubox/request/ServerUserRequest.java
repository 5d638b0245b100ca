/*
 * Sends command "15-1" with a server number and a user key.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class ServerUserRequest extends BaseRequest {

    private int serverNum;
    private String userKey;

    public ServerUserRequest(Context context, int serverNum,
                             String userKey) {
        super(context, "15-1");
        this.serverNum = serverNum;
        this.userKey = userKey;
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        try {
            // The values go out under the short keys "snum" and "sukey" unchanged, and a
            // JSONException is printed rather than thrown.
            params.put("snum", serverNum);
            params.put("sukey", userKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * No checks are made, so a null user key is not rejected.
     */
    @Override
    protected void validate() throws ApiException {
    }
}
