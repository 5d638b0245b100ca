/*
 * Handles the hero ranking response. It parses the JSON datasets, then replaces or extends
 * heroList depending on loadingMore and caches the raw first page under MODULE_ACHIEVE_HERO. In
 * every path it resets the list indicators and clears heroTask so startHeroTask can create the
 * next request.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.MRAchieveHeroResponse;
import com.nd.moyubox.utils.JsonUtils;

class HeroRequestCallback extends ResponseCallback2 {

    final AchieveRankingFragment fragment;

    HeroRequestCallback(AchieveRankingFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception exception) {
        super.onError(exception);
        // Clearing heroTask lets the next startHeroTask call create a new request.
        this.fragment.heroTask = null;
        this.fragment.resetListState();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        try {
            if (response != null && response.datasets != null) {

                // A parse failure or a null list throws into the empty catch below and ends at the
                // shared reset.
                MRAchieveHeroResponse data_rsp = (MRAchieveHeroResponse) JsonUtils.fromJson(response.datasets, MRAchieveHeroResponse.class);
                // 返回的列表无数据
                if (data_rsp.list.size() == 0) {
                    // 加载更多模式下不清空数据
                    if (!this.fragment.loadingMore) {
                        // On a refresh, an empty page empties the shown list; in load-more mode
                        // the existing rows stay.
                        this.fragment.heroList.clear();
                        this.fragment.heroAdapter.setItems(this.fragment.heroList);
                    }
                    this.fragment.listView.getmFooterView().setVisibility(View.INVISIBLE);
                    this.fragment.showMessage("已经无更多数据");
                    this.fragment.resetListState();
                    this.fragment.heroTask = null;
                    return;
                } else {
                    this.fragment.listView.getmFooterView().setVisibility(View.VISIBLE);
                    if (this.fragment.loadingMore) {
                        this.fragment.heroList.addAll(data_rsp.list);
                    } else {
                        // Only first pages are cached, as raw JSON, which loadCachedHeroes and the
                        // hero tab read back later.
                        this.fragment.dataCache.saveOrUpdate(this.fragment.activity, "",
                                "MODULE_ACHIEVE_HERO", response.datasets);
                        this.fragment.heroList.clear();
                        this.fragment.heroList.addAll(data_rsp.list);
                    }
                    // heroAdapter may be the one built from cached rows; setData receives heroList
                    // either way.
                    this.fragment.heroAdapter.setData(0, this.fragment.heroList);
                }
            }
        } catch (Exception e) {
        }

        // Reached after a non-empty page, a null response or a swallowed exception.
        this.fragment.resetListState();
        this.fragment.heroTask = null;
    }

}
