/*
 * Appends one page of group search results to SearchResultActivity. Each parsed item is copied
 * into a SearchResultModel with id, name, owner and avatar URL, added to results, and the adapter
 * is notified once after the loop. The progress bar is hidden on both paths; an error also calls
 * registerMoyuReceiver before the base handler.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.SearchGroup;
import com.nd.moyubox.model.SearchResultModel;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;

class SearchGroupCallback extends ResponseCallback2 {

    final SearchResultActivity activity;

    SearchGroupCallback(SearchResultActivity p_activity, Context p) {
        super(p);
        activity = p_activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        activity.showProgressBar(false);
        // onStopped runs before parsing, so it happens even when the page is empty.
        activity.onStopped();
        SearchGroup searchGroup = (SearchGroup) JsonUtils.fromJson(response.datasets, SearchGroup.class);
        // Zero or missing items mean no more pages, so the user gets a toast and the list is not
        // refreshed.
        if (searchGroup != null && searchGroup.list != null && searchGroup.list.size() != 0) {
            int i = 0;
            while (i < searchGroup.list.size()) {
                SearchGroup.SearchItem searchitem = searchGroup.list.get(i);
                // Items are appended rather than replacing earlier ones, so results grows across
                // pages.
                SearchResultModel searchresultmodel = new SearchResultModel();
                searchresultmodel.id = searchitem.id;
                searchresultmodel.name = searchitem.name;
                searchresultmodel.owner = searchitem.owner;
                searchresultmodel.imgUrl = searchitem.avtar;
                activity.results.add(searchresultmodel);
                i++;
            }
            activity.resultAdapter.notifyDataSetChanged();
        } else {
            ToastUtils2.showToast(activity, "\u6CA1\u6709\u66F4\u591A\u6570\u636E\u54E6~");
        }
    }

    @Override
    public void onError(Exception exception) {
        activity.showProgressBar(false);
        activity.registerMoyuReceiver();
        super.onError(exception);
    }
}
