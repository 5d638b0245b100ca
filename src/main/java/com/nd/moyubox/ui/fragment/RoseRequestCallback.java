/*
 * Applies a rose-rank response to whichever RoseFragment tab is current when the response arrives.
 * After stopping the indicators, it parses the JSON, replaces or extends that tab's list and
 * adapter rows, and may save the body as the tab's cached first page. It shares the fragment's
 * isRefresh and tabIndex fields and the static needRefresh flags.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.MoyuRankRoseModelList;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.util.ArrayList;

class RoseRequestCallback extends ResponseCallback2 {
    final RoseFragment fragment;
    /**
     * Set by requestList to its rank argument; the cache is written only when this equals 1.
     */
    private final int type;

    RoseRequestCallback(RoseFragment fragment, Context context, int type) {
        super(context);
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        fragment.progressBar.setVisibility(View.GONE);
        if (fragment.listView.getVisibility() == View.GONE) {
            fragment.listView.setVisibility(View.VISIBLE);
        }
        // A missing or blank body returns without a toast and, like the other early returns,
        // leaves isRefresh set.
        if (response == null || StringUtils.isBlank(response.datasets)) return;
        MoyuRankRoseModelList responseList = (MoyuRankRoseModelList) JsonUtils.fromJson(response.datasets, MoyuRankRoseModelList.class);
        if (responseList == null || responseList.list == null) {
            ToastUtils2.showToast(fragment.getActivity(), "数据异常,请联系管理员");
            return;
        }
        // An empty page shows a "no more data" toast and leaves the list unchanged.
        if(responseList.list.size() == 0){
            ToastUtils2.showToast(fragment.getActivity(), "已无更多数据");
            return;
        }
        if (fragment.tabIndex == 0) {
            if (fragment.isRefresh) {
                fragment.rankListFirst.clear();
                fragment.adapter.setItems(fragment.rankListFirst);
            }
            // When loadData has already shown cached rows and asked for a fresh load, this flag is
            // set and these rows are skipped; only the flag is cleared.
            if (!RoseFragment.needRefreshFirst) {
                fragment.rankListFirst.addAll(responseList.list);
                fragment.adapter.appendItems((ArrayList) responseList.list);
            }
            RoseFragment.needRefreshFirst = false;
            // Caching needs the list to hold at most 10 rows after appending, so a first page of
            // 10 is saved but a list grown to 20 is not.
            if (type == 1 && fragment.rankListFirst.size() <= 10) {
                fragment.saveRankCache(1, response.datasets);
            }
        } else if (fragment.tabIndex == 1) {
            if (fragment.isRefresh) {
                fragment.rankListSecond.clear();
                fragment.adapter.setItems(fragment.rankListSecond);
            }
            if (!RoseFragment.needRefreshSecond) {
                fragment.rankListSecond.addAll(responseList.list);
                fragment.adapter.appendItems((ArrayList) responseList.list);
            }
            RoseFragment.needRefreshSecond = false;
            if (type == 1 && fragment.rankListSecond.size() <= 10) {
                fragment.saveRankCache(2, response.datasets);
            }
        } else if (fragment.tabIndex == 2) {
            if (fragment.isRefresh) {
                fragment.rankListThird.clear();
                fragment.adapter.setItems(fragment.rankListThird);
            }
            if (!RoseFragment.needRefreshThird) {
                fragment.rankListThird.addAll(responseList.list);
                fragment.adapter.appendItems((ArrayList) responseList.list);
            }
            RoseFragment.needRefreshThird = false;
            if (type == 1 && fragment.rankListThird.size() <= 10) {
                fragment.saveRankCache(3, response.datasets);
            }
        }
        // Reset once the rows are in, so later load-more responses append.
        fragment.isRefresh = false;
    }

    @Override
    public void onError(Exception exception) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        super.onError(exception);
    }
}
