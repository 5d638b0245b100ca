/*
 * Handles the reply to one ranking request from MagicBeastRankingFragment. On success it parses
 * the datasets and caches the raw reply for the default query. It then appends or replaces the
 * fragment's rows according to loadMore, and either installs a new adapter or refreshes the
 * existing one. Both the error and success paths clear the fragment's request so that the next
 * load can be sent.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.MBRankingBean;
import com.nd.moyubox.ui.adapter.RankAdapter;
import com.nd.moyubox.utils.JsonUtils;

class RankingCallback extends ResponseCallback2 {
    final MagicBeastRankingFragment fragment;
    private final String queryId;
    /**
     * Holds the sort order, which the fragment passes in this slot.
     */
    private final int page;
    private final int rankType;
    private final boolean resetAdapter;

    RankingCallback(MagicBeastRankingFragment magicbeastrankingfragment, Context context, String s, int i, int j, boolean flag) {
        super(context);
        fragment = magicbeastrankingfragment;
        queryId = s;
        page = i;
        rankType = j;
        // resetAdapter is true for the first load and for mode, order and attribute changes, and
        // false for pull refresh and load-more.
        resetAdapter = flag;
    }

    @Override
    public void onError(Exception exception) {
        super.onError(exception);
        fragment.request = null;
        MagicBeastRankingFragment.showLoading(fragment,false);
    }

    @Override
    public void onSuccess(ApiResponse apiresponse) {
        if (apiresponse != null && apiresponse.datasets != null) {
            MBRankingBean mbrankingbean = (MBRankingBean) JsonUtils.fromJson(apiresponse.datasets, MBRankingBean.class);
            String s = "temp";
            if (CommonApplication.getInstance().personalMsg != null && CommonApplication.getInstance().personalMsg.ukey != null) {
                s = CommonApplication.getInstance().personalMsg.ukey;
            }
            // Only a reply for query id "0" with page 0 is cached. It is stored under the user's
            // ukey, or "temp", and "MODULE_BEAST_RANKING" plus rankType, the same key loadData
            // reads back.
            if ("0".equals(queryId) && page == 0) {
                fragment.cache.saveOrUpdate(fragment.activity, s, (new StringBuilder("MODULE_BEAST_RANKING")).append(rankType).toString(), apiresponse.datasets);
            }
            if (mbrankingbean != null) {
                if (fragment.loadMore) {
                    fragment.addItems(mbrankingbean.list);
                } else {
                    fragment.setItems(mbrankingbean.list);
                }
                if (resetAdapter) {
                    fragment.rankingAdapter = new RankAdapter(fragment.activity, fragment.getItems(), fragment.attrs, rankType);
                    fragment.rankList.setAdapter(fragment.rankingAdapter);
                } else {
                    fragment.rankingAdapter.setRows(fragment.getItems(), rankType);
                }
            }
            // showLoading runs only inside this branch. A reply without datasets just clears
            // request.
            MagicBeastRankingFragment.showLoading(fragment,false);
        }
        fragment.request = null;
    }
}
