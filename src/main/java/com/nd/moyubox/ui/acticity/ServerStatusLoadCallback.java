/*
 * Loads the server status screen. A non-blank datasets string is parsed into ToolsServerStatusList
 * and grouped by buildGroups into activity.groups. The groups are sorted and filtered as for the
 * radio_jygl tab with an empty keyword, then onStopped is called. Any exception, including one
 * from a null response, is printed and reported by a toast. A failed request shows the retry view
 * before the base error handling runs.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.ToolsServerStatusList;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.util.Collections;

/**
 * Server status data load callback. Parses the JSON response
 * into ToolsServerStatusList and updates UI.
 */
class ServerStatusLoadCallback extends ResponseCallback2 {

    final ToolServerStatusActivity activity;

    ServerStatusLoadCallback(ToolServerStatusActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse resp) {
        try {
            if (!StringUtils.isBlank(resp.datasets)) {
                ToolsServerStatusList status = (ToolsServerStatusList) JsonUtils.fromJson(resp.datasets,
                        ToolsServerStatusList.class);
                // buildGroups must copy the entries out, since status.list is cleared right
                // after.
                activity.buildGroups(status);
                status.list.clear();
                // Collections.sort needs the group type to be Comparable; sorting before
                // filterServers means the first filtered view is already ordered.
                Collections.sort(activity.groups);
                activity.filterServers(1, "");
                activity.onStopped();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.showToast(activity.getApplication(), "服务器返回错误信息！");
        }
    }

    @Override
    public void onError(Exception error) {
        activity.showRetry();
        super.onError(error);
    }
}
