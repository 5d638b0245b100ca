/*
 * Request for interface 11-4 that pages through the friend group list; all five constructor values
 * are sent without checks.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

/**
 * 获得好友分组列表（11-4）
 */
public class FriendListRequest extends BaseRequest {

    private String stype;
    private String sort;
    private String dir;
    private int offset;
    private int pageSize;

    public FriendListRequest(Context context, String stype, String sort, String dir, int offset, int pageSize) {
        super(context, "11-4");
        this.stype = stype;
        this.sort = sort;
        this.dir = dir;
        this.offset = offset;
        this.pageSize = pageSize;
    }

    @Override
    protected void validate() throws ApiException {

    }

    @Override
    protected JsonPayload buildParams() {
        // Every field is put, with pageSize under the lower-case key pagesize. A JSONException is
        // printed, and whatever was put before it is still returned.
        JsonPayload json = new JsonPayload();
        try {
            json.put("stype", stype);
            json.put("sort", sort);
            json.put("dir", dir);
            json.put("offset", offset);
            json.put("pagesize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
