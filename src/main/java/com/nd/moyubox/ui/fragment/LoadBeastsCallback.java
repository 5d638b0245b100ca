/*
 * Handles the first beast-list download when no cache exists. On success it closes the loading
 * dialog, caches the raw datasets under the user's ukey and "BeastList", parses them into
 * beastGroups and adds one page per group to the home layout, marking each beast joined or not. On
 * error it closes the dialog and defers to the base class.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;
import android.widget.LinearLayout;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.BeastsListModel;
import com.nd.moyubox.ui.widget.BeastPagerView;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.db.CacheDataDao;
import com.nd.moyubox.utils.exception2.ApiException;

import java.util.ArrayList;

class LoadBeastsCallback extends ResponseCallback2 {

    final MagicBeastHomeFragment owner;
    private final CacheDataDao beastRepository;

    LoadBeastsCallback(MagicBeastHomeFragment owner, Context context, CacheDataDao beastRepository) {
        super(context);
        this.owner = owner;
        this.beastRepository = beastRepository;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        owner.loadingDialog.dismiss();
        // Caching the raw text lets the next loadBeasts call take the cache path instead of this
        // one.
        beastRepository.saveOrUpdate(owner.activity, CommonApplication.getInstance().getPersonalMsg(owner.activity).ukey, "BeastList", response.datasets);
        owner.beastGroups = (ArrayList) JsonUtils.fromJson(response.datasets, new LoadedBeastsTypeToken(this).getType());
        // A null parse result or a group with a null list is skipped here, as the cached path
        // checks for these first.
        if (owner.beastGroups == null) {
            return;
        }
        for (int i = 0; i < owner.beastGroups.size(); i++) {
            BeastsListModel model = owner.beastGroups.get(i);
            if (model == null || model.list == null) {
                continue;
            }
            for (int j = 0; j < model.list.size(); j++) {
                // Ids are wrapped in '#' so only whole ids match: in a text such as "#12#", id 1
                // looks for "#1#" and misses, while id 12 hits.
                if (owner.joinedBeastIds.contains("#" + model.list.get(j).id.toString() + "#")) {
                    model.list.get(j).isjoin = true;
                } else {
                    model.list.get(j).isjoin = false;
                }
            }
            LinearLayout layout = (LinearLayout) owner.rootView.findViewById(R.id.relativeLayout1);
            // The first group's page is created with 0 and each later one with 8, the same split
            // the cached path uses.
            if (i == 0) {
                layout.addView(new BeastPagerView(owner.activity).createBeastPage(model.getType(), model.getList(), 0));
            } else {
                layout.addView(new BeastPagerView(owner.activity).createBeastPage(model.getType(), model.getList(), 8));
            }
        }
    }

    @Override
    public void onError(Exception error) {
        owner.loadingDialog.dismiss();
        super.onError(error);
        if (error != null) {
            // 更新失败的时候，执行
            try {
                // The cast sits inside the try, so an error that is not an ApiException raises
                // ClassCastException and is caught here.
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
