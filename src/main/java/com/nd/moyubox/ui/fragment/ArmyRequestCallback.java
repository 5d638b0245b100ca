/*
 * Handles the army ranking response. It parses the JSON datasets, then replaces or extends
 * armyList depending on loadingMore and caches the raw first page. In every path it resets the
 * list indicators and clears armyTask so the next request can start.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.MRAchieveArmyResponse;
import com.nd.moyubox.utils.JsonUtils;

class ArmyRequestCallback extends ResponseCallback2 {

    final AchieveRankingFragment fragment;
    ArmyRequestCallback(AchieveRankingFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception exception) {
        super.onError(exception);
        // Clearing armyTask lets the next startArmyTask call create a new request.
        this.fragment.armyTask = null;
        this.fragment.resetListState();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        try {
            if (response != null && response.datasets != null) {
                // A parse failure or a null list throws into the empty catch below and ends at the
                // shared reset.
                MRAchieveArmyResponse data_rsp = (MRAchieveArmyResponse) JsonUtils.fromJson(response.datasets, MRAchieveArmyResponse.class);
                // 返回的列表无数据
                if (data_rsp.list.size() == 0) {
                    // 加载更多模式下不清空数据
                    if (!this.fragment.loadingMore) {
                        // On a refresh, an empty page empties the shown list; in load-more mode
                        // the existing rows stay.
                        this.fragment.armyList.clear();
                        this.fragment.armyAdapter.setItems(this.fragment.armyList);
                    }
                    this.fragment.listView.getmFooterView().setVisibility(View.INVISIBLE);
                    this.fragment.showMessage("已经无更多数据");
                    this.fragment.resetListState();
                    this.fragment.armyTask = null;
                    return;
                } else {
                    // A non-empty page shows the footer again so another page can be loaded.
                    this.fragment.listView.getmFooterView().setVisibility(View.VISIBLE);
                    if (this.fragment.loadingMore) {
                        this.fragment.armyList.addAll(data_rsp.list);
                    } else {
                        // Only first pages are cached, as raw JSON, which the army tab reads back
                        // when it is selected.
                        this.fragment.dataCache.saveOrUpdate(this.fragment.activity, "",
                                "MODULE_ACHIEVE_ARMY", response.datasets);
                        this.fragment.armyList.clear();
                        this.fragment.armyList.addAll(data_rsp.list);
                    }
                    this.fragment.armyAdapter.setData(1, this.fragment.armyList);
                }
            }
        } catch (Exception e) {
        }

        // Reached after a non-empty page, a null response or a swallowed exception.
        this.fragment.resetListState();
        this.fragment.armyTask = null;
    }

}
