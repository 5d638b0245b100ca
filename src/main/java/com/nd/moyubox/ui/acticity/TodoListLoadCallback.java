package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;
import mars.network.ResponseData;

class TodoListLoadCallback implements Callback {
    final ManageGroupActivity activity;

    TodoListLoadCallback(ManageGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Request<?> request, Response<?> response) {
        try {
            ResponseData data = (ResponseData) response.getParsed();
            Type type = new TodoListTypeToken(this).getType();
            activity.todoList = (ArrayList) JsonUtils.fromJson(data.datasets, type);
            activity.header.setTodoListData(activity.todoList);
        } catch (Exception ex) {
        }
        // The request is cleared and loading hidden whether or not parsing succeeded.
        activity.todoRequest = null;
        activity.onStopped();
    }

    @Override
    public void onError(Context context, Request<?> request, Exception exception) {
        activity.todoRequest = null;
        activity.header.hideTodoZone();
        activity.onStopped();
    }
}
