/*
 * Request for interface 19-1 that uploads a recording; the payload carries only amr and music,
 * each put as given with no checks.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

/**
 *
 * 上传录音接口（19-1）
 *   录音上传
 */
public class VoiceUploadRequest extends BaseRequest {

    private String music;
    private String amr;
    private String extra;
    private int duration;

    public VoiceUploadRequest(Context context, String music, String amr, String extra, int duration) {
        super(context, "19-1");
        this.music = music;
        this.amr = amr;
        this.extra = extra;
        this.duration = duration;
    }

    @Override
    protected void validate() throws ApiException {
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload json = new JsonPayload();
        try {
            // A JSONException on amr leaves music out, and the payload is returned anyway.
            json.put("amr", amr);
            json.put("music", music);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
