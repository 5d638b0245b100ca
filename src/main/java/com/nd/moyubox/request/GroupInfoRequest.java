/*
 * Request that changes the settings of one group. The group id is always sent, and every other
 * setting is sent only when the caller supplies a value, so one request can change any subset of
 * them.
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
 * <p>
 * 修改群相关信息
 * <p>
 * 设置群名称、群内接收消息方式、群消息提示、是否播放消息提示声音
 */
public class GroupInfoRequest extends BaseRequest {

    /**
     * Sent as id on every request; the other int fields use -1 to mean the key is not sent.
     */
    private int groupId;                    // 好友分组（必填）
    private int sendType;                   // 消息接收方式(-1表示不处理)
    private String name;              // 群名称
    private int recvTip;                    //是否接收通知（-1-不处理）
    private int soundTip;                   //通知是否播放声音提示（-1-不处理）
    private String ukeys;                   // 群成员，用，格式分割


    public GroupInfoRequest(Context context, int groupId, int sendType, String name,
                            int recvTip, int soundTip, String ukeys) {
        super(context, ApiConfig.STAT_4_4);
        this.groupId = groupId;
        this.sendType = sendType;
        this.name = name;
        this.recvTip = recvTip;
        this.soundTip = soundTip;
        this.ukeys = ukeys;
    }

    @Override
    protected void validate() throws ApiException {
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload json = new JsonPayload();
        try {
            json.put("id", groupId);
            // With sendType -1, name "abc", recvTip -1, soundTip 1 and a blank ukeys, the payload
            // holds only id, name:abc and issoundtip:1. Strings are skipped when
            // StringUtils.isBlank reports them blank.
            if (sendType != -1) {
                json.put("stype", sendType);
            }
            if (!StringUtils.isBlank(name)) {
                json.put("name", name);
            }
            if (recvTip != -1) {
                json.put("isrecvtip", recvTip);
            }
            if (soundTip != -1) {
                json.put("issoundtip", soundTip);
            }
            if (!StringUtils.isBlank(ukeys)) {
                json.put("ukeys", ukeys);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
