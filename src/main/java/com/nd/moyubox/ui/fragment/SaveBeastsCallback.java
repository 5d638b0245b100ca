/*
 * Callback for the refresh started after the cached beast list is shown: success just overwrites
 * the "BeastList" cache entry for the current user without redrawing anything, and failure closes
 * the loading dialog before the base class handles the error.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.db.CacheDataDao;
import com.nd.moyubox.utils.exception2.ApiException;

class SaveBeastsCallback extends ResponseCallback2 {

    final MagicBeastHomeFragment owner;
    private final CacheDataDao beastRepository;

    SaveBeastsCallback(MagicBeastHomeFragment owner, Context context, CacheDataDao beastRepository) {
        super(context);
        this.owner = owner;
        this.beastRepository = beastRepository;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        beastRepository.saveOrUpdate(owner.activity, CommonApplication.getInstance().getPersonalMsg(owner.activity).ukey, "BeastList", response.datasets);
    }

    @Override
    public void onError(Exception error) {
        owner.loadingDialog.dismiss();
        super.onError(error);
        if (error != null) {
            // 更新失败的时候，执行
            try {
                // As in LoadBeastsCallback, a non-ApiException fails the cast inside the try and
                // is caught there.
                ApiException e = (ApiException) error;
                if (e != null) {
                    e.getCode();
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }
}
