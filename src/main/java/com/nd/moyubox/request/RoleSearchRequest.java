/*
 * Builds the ApiConfig.ROLE_SEARCH query: a name search over roles, optionally narrowed by game,
 * area and server, and paged by pageSize and offset. It follows the same omission rule as
 * RoleListRequest but has no profession or sex filters.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class RoleSearchRequest extends BaseRequest {

    private int gameId;
    private int areaId;
    private int serverId;
    private String name;
    private int pageSize;
    private int offset;

    public RoleSearchRequest(Context context, int gameId, int areaId, int serverId, String name, int pageSize, int offset) {
        super(context, ApiConfig.ROLE_SEARCH);
        this.gameId = gameId;
        this.areaId = areaId;
        this.serverId = serverId;
        this.name = name;
        this.pageSize = pageSize;
        this.offset = offset;
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        try {
            // An id of 0 or -1 means no filter, and its key is left out.
            if (gameId != 0 && gameId != -1) {
                params.put("gameid", gameId);
            }
            if (areaId != 0 && areaId != -1) {
                params.put("areaid", areaId);
            }
            if (serverId != 0 && serverId != -1) {
                params.put("serverid", serverId);
            }
            // name is trimmed and must not be null, or a NullPointerException is thrown.
            params.put("name", name.trim());
            params.put("pagesize", pageSize);
            params.put("offset", offset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected void validate() throws ApiException {
    }
}
