/*
 * Request that creates a group from a name and a comma-separated member key list; validate rejects
 * bad names, and buildParams sends the two values as name and ukeys.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

/**
 * 创建群组
 */
public class CreateGroupRequest extends BaseRequest {

    private String groupName;       // 群名称
    private String ukeys;           // 群成员，以 , 分割

    public CreateGroupRequest(Context context, String groupName, String ukeys) {
        super(context, ApiConfig.STAT_3_1);
        this.groupName = groupName;
        this.ukeys = ukeys;
    }

    /**
     * Both checks throw ApiException with code 888. Length counts Java chars, so an 11-character
     * name fails while a 10-character one passes, and ukeys is not checked at all.
     */
    @Override
    protected void validate() throws ApiException {
        if (StringUtils.isBlank(groupName)) {
            throw new ApiException(888, "分组名称不能为空！");
        }

        if (groupName.length() > 10) {
            throw new ApiException(888, "分组名称最多10个字喔！");
        }
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload json = new JsonPayload();
        try {
            json.put("name", groupName);
            json.put("ukeys", ukeys);
        } catch(JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns the member list this request was built with.
     */
    public String getUkeys() {
        return this.ukeys;
    }
}
