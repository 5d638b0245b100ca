/*
 * Queries ApiConfig.STAT_18_7 for one taskId, which buildParams sends under key "taskid". The id
 * is kept as given at construction. validate is empty, so a blank id is not rejected before the
 * payload is built.
 */
package com.nd.moyubox.request;

import android.content.Context;

import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.JsonPayload;
import com.nd.moyubox.utils.config.ApiConfig;
import com.nd.moyubox.utils.exception2.ApiException;

import org.json.JSONException;

public class TaskStatusRequest extends BaseRequest {
    private String taskId;

    public TaskStatusRequest(Context context, String taskId) {
        super(context, ApiConfig.STAT_18_7);
        this.taskId = taskId;
    }

    @Override
    protected JsonPayload buildParams() {
        JsonPayload params = new JsonPayload();
        try {
            params.put("taskid", taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected void validate() throws ApiException {
    }
}
