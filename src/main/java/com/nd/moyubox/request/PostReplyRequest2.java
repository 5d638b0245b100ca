/*
 * Sends a reply to the "12-4" endpoint: the target id and postId, optype, dtbPos, the body as ubb,
 * html and msg, and a captcha string. The eight strings are stored at construction and copied into
 * the payload by buildParams.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class PostReplyRequest2 extends BaseRequest {
    private String id;
    private String postId;
    private String optype;
    private String dtbPos;
    private String ubb;
    private String html;
    private String captcha;
    private String msg;

    /**
     * All eight parameters are Strings, so arguments passed in the wrong order still compile and
     * end up under the wrong keys. The expected order is id, postId, optype, dtbPos, ubb, html,
     * captcha, msg.
     */
    public PostReplyRequest2(Context context, String id, String postId, String optype, String dtbPos, String ubb, String html, String captcha, String msg) {
        super(context, "12-4");
        this.id = id;
        this.postId = postId;
        this.optype = optype;
        this.dtbPos = dtbPos;
        this.ubb = ubb;
        this.html = html;
        this.captcha = captcha;
        this.msg = msg;
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        try {
            params.put("id", this.id);
            params.put("postid", this.postId);
            params.put("optype", this.optype);
            params.put("dtbpos", this.dtbPos);
            params.put("ubb", this.ubb);
            params.put("html", this.html);
            params.put("captcha", this.captcha);
            params.put("msg", this.msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected void validate() throws ApiException {
    }


}
