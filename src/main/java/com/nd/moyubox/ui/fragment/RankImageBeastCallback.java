/*
 * Applies a rank response to RankImageBeastFragment: it stops the refresh and load-more
 * indicators, parses the JSON dataset and adds the rows to the list of the tab that sent the
 * request, clearing that list first while the fragment is reloading. It reads and writes the
 * fragment's fields and the fragment class's static needRefresh flags directly. A small first page
 * is also saved to that tab's cache slot.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.MoyuRankImageBeastModelList;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.util.ArrayList;

class RankImageBeastCallback extends ResponseCallback2 {
    final RankImageBeastFragment fragment;
    private final int type;
    private final int issuingTab;

    RankImageBeastCallback(RankImageBeastFragment fragment, Context context, int type) {
        super(context);
        this.fragment = fragment;
        this.type = type;
        // The tab is captured at construction, so the callback must be built while the requesting
        // tab is current.
        this.issuingTab = fragment.tabIndex;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Indicators are reset before any parsing, so they stop even when the body turns out blank
        // or invalid.
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        fragment.progressBar.setVisibility(View.GONE);
        if (fragment.listView.getVisibility() == View.GONE) fragment.listView.setVisibility(View.VISIBLE);
        // A null or blank body returns without a toast; like the other early returns below, it
        // leaves fragment.reloading unchanged.
        if (response == null || StringUtils.isBlank(response.datasets)) return;
        MoyuRankImageBeastModelList responseList = (MoyuRankImageBeastModelList) JsonUtils.fromJson(response.datasets, MoyuRankImageBeastModelList.class);
        if (responseList == null || responseList.list == null) {
            ToastUtils2.showToast(fragment.getActivity(), "数据异常,请联系管理员");
            return;
        }
        if(responseList.list.size() == 0){
            ToastUtils2.showToast(fragment.getActivity(), "已无更多数据");
            return;
        }
        // Rows go to the list of the tab that issued the request; a response for a tab no
        // longer shown is dropped.
        if (issuingTab != fragment.tabIndex) return;
        if (fragment.tabIndex == 0) {
            if (fragment.reloading) {
                fragment.listFirst.clear();
                fragment.adapter.setItems(fragment.listFirst);
            }
            // While needRefreshFirst is set, the new rows are not added; the flag is then cleared,
            // so only the next response for this tab appends.
            if (!RankImageBeastFragment.needRefreshFirst) {
                fragment.listFirst.addAll(responseList.list);
                fragment.adapter.appendItems((ArrayList) responseList.list);
            }
            RankImageBeastFragment.needRefreshFirst = false;
            // Only a small first page is cached: with type 1 and 10 rows after appending, slot 1
            // is written; once load more has grown the list to 20, it is not.
            if (type == 1 && fragment.listFirst.size() <= 10) {
                fragment.saveRankCache(1, response.datasets);
            }
        } else if (fragment.tabIndex == 1) {
            if (fragment.reloading) {
                fragment.listSecond.clear();
                fragment.adapter.setItems(fragment.listSecond);
            }
            if (!RankImageBeastFragment.needRefreshSecond) {
                fragment.listSecond.addAll(responseList.list);
                fragment.adapter.appendItems((ArrayList) responseList.list);
            }
            RankImageBeastFragment.needRefreshSecond = false;
            // Each branch saves its own slot after appending.
            if (type == 1 && fragment.listSecond.size() <= 10) {
                fragment.saveRankCache(2, response.datasets);
            }
        } else if (fragment.tabIndex == 2) {
            if (fragment.reloading) {
                fragment.listThird.clear();
                fragment.adapter.setItems(fragment.listThird);
            }
            if (!RankImageBeastFragment.needRefreshThird) {
                fragment.listThird.addAll(responseList.list);
                fragment.adapter.appendItems((ArrayList) responseList.list);
            }
            RankImageBeastFragment.needRefreshThird = false;
            if (type == 1 && fragment.listThird.size() <= 10) {
                fragment.saveRankCache(3, response.datasets);
            }
        }
        // Cleared once the rows are in, so later load-more responses extend the list instead of
        // replacing it.
        fragment.reloading = false;
    }

    @Override
    public void onError(Exception exception) {
        // The error path hides the spinner and stops both list indicators before the base class
        // handles the exception.
        fragment.progressBar.setVisibility(View.GONE);
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        super.onError(exception);
    }
}
