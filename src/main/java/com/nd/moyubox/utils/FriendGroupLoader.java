/*
 * Response callback that handles a successful friend-group response in two steps. It first queues
 * a CacheSaveTask on BackgroundExecutor with the raw datasets, then parses the same JSON into a
 * List<FriendGroup> and stores it on CommonApplication. The con argument goes to the
 * ResponseCallback2 constructor, and context goes to the cache task.
 */
package com.nd.moyubox.utils;

import android.content.Context;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.FriendGroup;
import com.nd.moyubox.utils.database.dao.BackgroundExecutor;
import com.nd.moyubox.utils.database.dao.CacheDataOperations;

import java.lang.reflect.Type;
import java.util.List;

class FriendGroupLoader extends ResponseCallback2 {

    private final Context context;
    private final CacheDataOperations cache;

    FriendGroupLoader(Context con, CacheDataOperations cache, Context context) {
        super(con);
        this.cache = cache;
        this.context = context;
    }

    @Override
    public void onSuccess(ApiResponse response) {

        BackgroundExecutor.getInstance().execute(new CacheSaveTask(this, cache, context, response));
        // Generic type arguments are erased at runtime, so a TypeToken subclass is needed to hand
        // JsonUtils the full List<FriendGroup> type.
        Type listType = new FriendGroupTypeToken(this).getType();
        List<FriendGroup> result = JsonUtils.fromJson(response.datasets, listType);
        // The parsed list replaces the application-wide friendGroups reference as a whole.
        CommonApplication.getInstance().friendGroups = result;
    }
}
