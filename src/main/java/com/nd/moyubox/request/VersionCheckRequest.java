/*
 * Builds a version check for ApiConfig.STAT_9_3. It sends the app's version code, read once in the
 * constructor through CommonUtil, together with a fixed type and app code.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.CommonUtil;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class VersionCheckRequest extends BaseRequest {
    private int version;
    /**
     * type and appCode are never reassigned, so every instance sends type 0 and appcode "HZ0001".
     * Only version varies, and it holds the value read when the object was constructed.
     */
    private int type = 0;
    private String appCode = "HZ0001";

    public VersionCheckRequest(Context context) {
        super(context, ApiConfig.STAT_9_3);
        this.version = CommonUtil.getInstance().getVersionCode(context);
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        try {
            params.put("version", version);
            params.put("type", type);
            params.put("appcode", appCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
    
    @Override
    protected void validate() throws ApiException {
    }
}
