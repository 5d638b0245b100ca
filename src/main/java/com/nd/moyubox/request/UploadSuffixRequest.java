/*
 * Sends an upload description to the "14-2" endpoint: an int type, a subfix string and an attach
 * string, each under a key of the same name.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class UploadSuffixRequest extends BaseRequest {
    private int type;
    /**
     * The payload key is the literal string in the put below, so renaming this field does not
     * change what is sent.
     */
    private String subfix;
    private String attach;

    public UploadSuffixRequest(Context context, int type, String subfix, String attach) {
        super(context, "14-2");
        this.type = type;
        this.subfix = subfix;
        this.attach = attach;
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        try {
            params.put("type", type);
            params.put("subfix", subfix);
            /* attach */
            params.put("attach", attach);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected void validate() throws ApiException {
    }

}
