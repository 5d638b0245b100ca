/*
 * Submits post content to the "12-6" endpoint: optype, subject, msg, two body forms (ubb and html)
 * and an int sortId. The payload is rebuilt from the fields on each buildParams call.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class PostEditRequest extends BaseRequest {
    private String optype;
    private int sortId;
    private String subject;
    private String ubb;
    private String msg;
    private String html;

    /**
     * The parameter order differs from the payload order: callers pass ubb and html before sortId,
     * subject and msg. Because most parameters are Strings, a swapped argument still compiles.
     */
    public PostEditRequest(Context context, String optype, String ubb, String html, int sortId, String subject, String msg) {
        super(context, "12-6");
        this.optype = optype;
        this.ubb = ubb;
        this.sortId = sortId;
        this.subject = subject;
        this.msg = msg;
        this.html = html;
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        try {
            params.put("optype", optype);
            params.put("ubb", ubb);
            params.put("sortid", sortId);
            params.put("subject", subject);
            params.put("msg", msg);
            params.put("html", html);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
    
    @Override
    protected void validate() throws ApiException {
    }
}
