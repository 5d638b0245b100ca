/*
 * Handles the server-status response for ToolMyStatusActivity. On success it parses datasets into
 * a status list and hands it to parseServerList. It then sorts the activity's serverList, attaches
 * a new ServerStatusAdapter to the list view and calls onStopped. On error it calls
 * registerMoyuReceiver before the base error handling.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.widget.ListView;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.ToolsPersonalServerStatusList;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.StringUtils;

import java.util.Collections;

class MyStatusResponseCallback extends ResponseCallback2 {
    final ToolMyStatusActivity activity;

    MyStatusResponseCallback(ToolMyStatusActivity a, Context c)
    {
        super(c);
        activity = a;
    }

    @Override
    public void onSuccess(ApiResponse results) {

        // Blank datasets leave the screen as it was: no new adapter is set and onStopped is not
        // called.
        if(StringUtils.isBlank(results.datasets)) return;
        ToolsPersonalServerStatusList sly = JsonUtils.fromJson(results.datasets, ToolsPersonalServerStatusList.class);
        activity.parseServerList(sly);
        // The parsed list is cleared only after parseServerList has read it.
        sly.list.clear();
        // Sorting uses the natural ordering of serverList's elements.
        Collections.sort(activity.serverList);
        activity.listAdapter = activity.new ServerStatusAdapter();
        ((ListView)activity.findViewById(R.id.listView)).setAdapter(activity.listAdapter);
        activity.onStopped();
    }

    @Override
    public void onError(Exception localException)
    {
        activity.registerMoyuReceiver();
        super.onError(localException);
    }
}
