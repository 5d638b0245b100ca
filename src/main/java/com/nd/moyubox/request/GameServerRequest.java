/*
 * Stores seven values at construction and copies them into a new JsonPayload under lowercase keys
 * when buildParams runs, for the ApiConfig.STAT_1_3 call. The fields are never changed after the
 * constructor, so each buildParams call yields the same payload.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class GameServerRequest extends BaseRequest {
    private String tsid;
    private int    gameId;
    private int    areaId;
    private int    serverId;
    private String version;
    private String osVersion;
    private String hasDid;

    public GameServerRequest(Context context, String tsid, int gameId, int areaId, int serverId, String version,
        String osVersion, String hasDid) {
        super(context, ApiConfig.STAT_1_3);
        this.tsid = tsid;
        this.gameId = gameId;
        this.areaId = areaId;
        this.serverId = serverId;
        this.version = version;
        this.osVersion = osVersion;
        this.hasDid = hasDid;
    }

    /**
     * Keys are renamed on the way out, for example gameId becomes "gameid" and hasDid becomes
     * "hasdid". If a put fails, the error is printed and the payload is still returned with
     * whatever keys were already added.
     */
    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        try {
            params.put("tsid", tsid);
            params.put("gameid", gameId);
            params.put("areaid", areaId);
            params.put("serverid", serverId);
            params.put("version", version);
            params.put("osversion", osVersion);
            params.put("hasdid", hasDid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected void validate() throws ApiException {
    }
}
