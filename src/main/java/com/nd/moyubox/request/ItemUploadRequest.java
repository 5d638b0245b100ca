/*
 * Request for interface 11-6 that uploads a game item's details; the five strings are sent under
 * their own names without checks.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

/**
 *
 * 游戏道具上传（11-6）
 *
 */
public class ItemUploadRequest extends BaseRequest {

    private String name;
    private String attr;
    private String iattr;
    private String path;
    private String type;

    public ItemUploadRequest(Context context, String name, String attr, String iattr, String path, String type) {
        super(context, "11-6");
        this.name = name;
        this.attr = attr;
        this.iattr = iattr;
        this.path = path;
        this.type = type;
    }

    @Override
    protected void validate() throws ApiException {
    }

    @Override
    protected JsonPayload buildParams() {
        // Keys match the field names. A JSONException is printed, and the keys put before it are
        // still returned.
        JsonPayload json = new JsonPayload();
        try {
            json.put("name", name);
            json.put("attr", attr);
            json.put("iattr", iattr);
            json.put("path", path);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
