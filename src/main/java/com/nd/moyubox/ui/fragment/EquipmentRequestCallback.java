/*
 * Handles the equipment ranking response in the same way as the army callback, with equipmentList,
 * adapter type 2 and the MODULE_ACHIEVE_EQUI cache key. Every outcome, including an error, a null
 * response or a swallowed exception, ends with the list indicators reset and equipmentTask
 * cleared.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.MRAchieveEquiResponse;
import com.nd.moyubox.utils.JsonUtils;

class EquipmentRequestCallback extends ResponseCallback2 {

    final AchieveRankingFragment fragment;

    EquipmentRequestCallback(AchieveRankingFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception exception) {
        // Cleared first so a new equipment request can start once the base error handling has run.
        this.fragment.equipmentTask = null;
        super.onError(exception);
        this.fragment.resetListState();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        try {
            if (response != null && response.datasets != null) {
                MRAchieveEquiResponse data_rsp = (MRAchieveEquiResponse) JsonUtils.fromJson(response.datasets, MRAchieveEquiResponse.class);

                // A parse failure or a null list throws into the empty catch and ends at the
                // shared reset.
                if (data_rsp.list.size() == 0) {
                    // On a refresh, an empty page empties the shown list; in load-more mode the
                    // existing rows stay.
                    if (!this.fragment.loadingMore) {
                        this.fragment.equipmentList.clear();
                        this.fragment.equipmentAdapter.setItems(this.fragment.equipmentList);
                    }
                    this.fragment.showMessage("已经无更多数据");
                    this.fragment.listView.getmFooterView().setVisibility(View.INVISIBLE);
                    this.fragment.resetListState();
                    this.fragment.equipmentTask = null;
                    return;
                } else {
                    this.fragment.listView.getmFooterView().setVisibility(View.VISIBLE);
                    // Load more appends the page; a refresh caches the raw JSON and replaces the
                    // whole list.
                    if (this.fragment.loadingMore) {
                        this.fragment.equipmentList.addAll(data_rsp.list);
                    } else {
                        this.fragment.dataCache.saveOrUpdate(this.fragment.activity, "", "MODULE_ACHIEVE_EQUI", response.datasets);
                        this.fragment.equipmentList.clear();
                        this.fragment.equipmentList.addAll(data_rsp.list);
                    }
                    this.fragment.equipmentAdapter.setData(2, this.fragment.equipmentList);
                }
            }
        } catch (Exception e) {
        }
        // Reached after a non-empty page, a null response or a swallowed exception.
        this.fragment.resetListState();
        this.fragment.equipmentTask = null;
    }

}
