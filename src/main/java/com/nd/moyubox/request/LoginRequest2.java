/*
 * Carries login data to ApiConfig.STAT_1_2. Account, password, check code, s91Id, keyStr and
 * isCrypt are stored at construction and copied into the payload under lowercase keys. validate is
 * the only place in this file that can reject input.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class LoginRequest2 extends BaseRequest {
    private String account;
    private String loginPw;
    private String chkCode;
    private String s91Id;
    private String keyStr;
    /**
     * Sent as an int under "iscrypt"; this class places no limit on its value.
     */
    private int isCrypt;

    public LoginRequest2(Context context, String account, String loginPw, String chkCode, String s91Id, String keyStr, int isCrypt) {
        super(context, ApiConfig.STAT_1_2);
        this.account = account;
        this.loginPw = loginPw;
        this.chkCode = chkCode;
        this.s91Id = s91Id;
        this.keyStr = keyStr;
        this.isCrypt = isCrypt;
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        try {
            params.put("account", account);
            params.put("loginpw", loginPw);
            params.put("chkcode", chkCode);
            params.put("s91id", s91Id);
            params.put("keystr", keyStr);
            params.put("iscrypt", isCrypt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected void validate() throws ApiException {
        // A blank account or a blank loginPw throws ApiException with code 888 and a message
        // saying the account and password cannot be empty. chkCode, s91Id and keyStr are not
        // checked and may be blank.
        if (StringUtils.isBlank(account) || StringUtils.isBlank(loginPw))
            throw new ApiException(888, "账号密码不能为空！");
    }
}
