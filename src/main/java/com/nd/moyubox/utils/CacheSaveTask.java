/*
 * Runnable that saves a response's raw datasets to CacheDataOperations under the current user's
 * ukey with the key "Friends". FriendGroupLoader builds one per successful response and hands it
 * to BackgroundExecutor.
 */
package com.nd.moyubox.utils;

import android.content.Context;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.utils.database.dao.CacheDataOperations;

class CacheSaveTask implements Runnable {

    private final Context context;
    private final CacheDataOperations cache;
    private final ApiResponse response;
    final FriendGroupLoader owner;

    CacheSaveTask(FriendGroupLoader owner, CacheDataOperations cache, Context context, ApiResponse response) {
        this.owner = owner;
        this.cache = cache;
        this.context = context;
        this.response = response;
    }

    /**
     * The ukey is read from CommonApplication when run executes, not when the task is built.
     */
    @Override
    public void run() {
        // 保存到缓存。
        cache.saveOrUpdate(context, CommonApplication.getInstance().getPersonalMsg(context).ukey, "Friends", this.response.datasets);
    }
}
