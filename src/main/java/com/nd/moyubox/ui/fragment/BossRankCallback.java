/*
 * Handles the rank request's reply for the boss rank fragment. On success it stops the list's
 * refresh and load-more indicators, hides the progress bar, parses the JSON datasets into boss
 * rows, fills in their names and merges them into the list of the tab now showing. When the
 * fragment is refreshing, it clears that list first. A short first page is also written to the
 * fragment's cache. On error it stops the same indicators and then passes the exception to the
 * base callback.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.MoyuRankBossModelList;
import com.nd.moyubox.model.MoyuRankBossModelList.MoyuRankBossModel;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.util.ArrayList;

class BossRankCallback extends ResponseCallback2
{
    final BossRankFragment fragment;
    /**
     * Tab number the request was sent for (1 to 3). Here it only decides whether the page may be
     * cached.
     */
    private final int requestType;
    
    BossRankCallback(BossRankFragment fragment, Context context, int requestType)
    {
        super(context);
        this.fragment = fragment;
        this.requestType = requestType;
    }
    
    @Override
    public void onSuccess(ApiResponse resp)
    {
        // Indicators are reset before any data checks, so they stop even when the reply is empty
        // or cannot be parsed.
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        fragment.progressBar.setVisibility(View.GONE);
        if (fragment.listView.getVisibility() == View.GONE)
        {
            fragment.listView.setVisibility(View.VISIBLE);
        }
        // A null reply or blank datasets ends here with no toast, and refreshing keeps whatever
        // value it had.
        if (resp == null || StringUtils.isBlank(resp.datasets))
            return;
        MoyuRankBossModelList roleList = (MoyuRankBossModelList) JsonUtils.fromJson(resp.datasets, MoyuRankBossModelList.class);
        if (roleList == null || roleList.list == null)
        {
            ToastUtils2.showToast(fragment.getActivity(), "数据异常,请联系管理员");
        }
        else if (roleList.list.size() == 0)
        {
            ToastUtils2.showToast(fragment.getActivity(), "已无更多数据");
        }else
        {
            // Names are filled before the rows reach either the tab list or the adapter.
            fragment.fillBossNames(roleList.list);
            // The target list is picked by the tab showing when the reply arrives, not by
            // requestType. Switching tabs cancels the outstanding request.
            if (fragment.currentTab == 0)
            {
                // On a refresh the old rows are dropped and the adapter is rebound to the emptied
                // list before the new page is appended.
                if (fragment.refreshing)
                {
                    fragment.bossListOne.clear();
                    fragment.adapter.setItems(fragment.bossListOne);
                }
                
                // While the tab's pending flag is still set the page is not appended. The flag is
                // cleared right after either way, so at most one reply is skipped.
                if (!fragment.reloadPending1)
                {
                    fragment.bossListOne.addAll(roleList.list);
                    fragment.adapter.appendItems((ArrayList<MoyuRankBossModel>) roleList.list);
                }
                
                fragment.reloadPending1 = false;
                // requestType holds the tab (currentTab + 1) that startRequest sent the request
                // for. The first page is cached only for that tab and while it holds 10 items or
                // fewer.
                if (requestType == 1 && fragment.bossListOne.size() <= 10)
                {
                    fragment.cacheRankData(1, resp.datasets);
                }
            }
            else if (fragment.currentTab == 1)
            {
                if (fragment.refreshing)
                {
                    fragment.bossListTwo.clear();
                    fragment.adapter.setItems(fragment.bossListTwo);
                }
                
                if (!fragment.reloadPending2)
                {
                    fragment.bossListTwo.addAll(roleList.list);
                    fragment.adapter.appendItems((ArrayList<MoyuRankBossModel>) roleList.list);
                }
                
                fragment.reloadPending2 = false;
                if (requestType == 2 && fragment.bossListTwo.size() <= 10)
                {
                    fragment.cacheRankData(2, resp.datasets);
                }
            }
            else if (fragment.currentTab == 2)
            {
                if (fragment.refreshing)
                {
                    fragment.bossListThree.clear();
                    fragment.adapter.setItems(fragment.bossListThree);
                }
                
                if (!fragment.reloadPending3)
                {
                    fragment.bossListThree.addAll(roleList.list);
                    fragment.adapter.appendItems((ArrayList<MoyuRankBossModel>) roleList.list);
                }
                
                fragment.reloadPending3 = false;
                if (requestType == 3 && fragment.bossListThree.size() <= 10)
                {
                    fragment.cacheRankData(3, resp.datasets);
                }
            }
            // refreshing is cleared only after a non-empty page, so the next load-more again takes
            // its offset from the list size.
            fragment.refreshing = false;
        }
    }
    
    @Override
    public void onError(Exception e)
    {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        super.onError(e);
    }
}
