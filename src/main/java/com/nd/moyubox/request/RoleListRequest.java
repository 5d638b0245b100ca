/*
 * Builds the ApiConfig.ROLE_LIST query, which lists roles narrowed by game, area, server,
 * profession and sex, matched by name, and paged by pageSize and offset. A filter equal to 0 or -1
 * is left out of the payload, so both values mean no filter.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class RoleListRequest extends BaseRequest {

    private int gameId;
    private int areaId;
    private int serverId;
    private int profession;
    private int sex;
    private String name;
    private int pageSize;
    private int offset;

    public RoleListRequest(Context context, int gameId, int areaId, int serverId, int profession, int sex, String name, int pageSize, int offset) {
        super(context, ApiConfig.ROLE_LIST);
        this.gameId = gameId;
        this.areaId = areaId;
        this.serverId = serverId;
        this.profession = profession;
        this.sex = sex;
        this.name = name;
        this.pageSize = pageSize;
        this.offset = offset;
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        try {
            // For example, a gameId of 0 or -1 sends no "gameid" key, while 3 sends gameid 3.
            if (gameId != 0 && gameId != -1) {
                params.put("gameid", gameId);
            }
            if (areaId != 0 && areaId != -1) {
                params.put("areaid", areaId);
            }
            if (serverId != 0 && serverId != -1) {
                params.put("serverid", serverId);
            }
            // profession is omitted when it is 0 or -1, like gameId, areaId and
            // serverId.
            if (profession != 0 && profession != -1) {
                params.put("profession", profession);
            }
            // The same rule applies to sex: only values other than -1 and 0 are sent.
            if (sex != -1 && sex != 0) {
                params.put("sex", sex);
            }

            // name must not be null, since trim is called on it; surrounding spaces are removed,
            // so "  foo " is sent as "foo". The paging values are put unconditionally.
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
