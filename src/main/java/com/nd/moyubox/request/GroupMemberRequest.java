/*
 * Request for the member list of one group; it sends the group number, a type and a
 * comma-separated key list exactly as given.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

/**
 * 获取指定分组（群）成员列表接口
 */
public class GroupMemberRequest extends BaseRequest {

    private int groupId;            // 分组(群)编号
    private int relationType;       // 类型
    private String ukeys;           // 用户ukeys,多个以，为分割线


    public GroupMemberRequest(Context context, int id, int type, String ukeys) {
        super(context, ApiConfig.STAT_3_3);
        this.groupId = id;
        this.relationType = type;
        this.ukeys = ukeys;
    }

    @Override
    protected void validate() throws ApiException {
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload json = new JsonPayload();
        try {
            // All three keys are always put, even a zero id or type. A JSONException is printed
            // and the partial payload is returned.
            json.put("id", groupId);
            json.put("type", relationType);
            json.put("ukeys", ukeys);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
