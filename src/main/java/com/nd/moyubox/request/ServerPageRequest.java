/*
 * Request for interface 16-5 that pages all server entries for one game, with optional area and
 * server filters.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.exception2.ApiException;

/**
 *
 * 取所有服务器信息（16-5）
 *
 */
public class ServerPageRequest extends BaseRequest {

    private int gameId;
    private int areaId;
    private int serverId;

    private int pageSize;
    private int offset;

    /**
     * 构造方法
     */
    public ServerPageRequest(Context context, int gameId, int areaId, int serverId, int pageSize, int offset) {
        super(context, "16-5");
        this.gameId = gameId;
        this.areaId = areaId;
        this.serverId = serverId;
        this.pageSize = pageSize;
        this.offset = offset;
    }

    @Override
    protected void validate() throws ApiException {
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload json = new JsonPayload();
        try {
            // gameid, pagesize and offset are always sent.
            json.put("gameid", gameId);
            json.put("pagesize", pageSize);
            json.put("offset", offset);

            // serverid and areaid are sent only when positive, so 0 and -1 both mean no filter;
            // for example, areaId 3 with serverId 0 sends areaid:3 alone. Any Exception, not only
            // JSONException, is printed and the partial payload is returned.
            if(serverId > 0) {
                json.put("serverid", serverId);
            }

            if(areaId > 0) {
                json.put("areaid", areaId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
