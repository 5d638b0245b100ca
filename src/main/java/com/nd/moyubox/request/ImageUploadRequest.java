/*
 * Wraps a type and an img string for the "12-7" endpoint and places them under keys "type" and
 * "img" in the payload that buildParams returns.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class ImageUploadRequest extends BaseRequest {
    /**
     * Both values are kept exactly as passed in; there is no encoding or size check, because
     * validate is empty.
     */
    private String type, img;

    public ImageUploadRequest(Context context, String type, String img) {
        super(context, "12-7");
        this.type = type;
        this.img = img;
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        try {
            params.put("type", this.type);
            params.put("img", this.img);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
    
    @Override
    protected void validate() throws ApiException {
    }
}
