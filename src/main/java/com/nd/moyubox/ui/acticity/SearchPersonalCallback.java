/*
 * Appends one page of person search results to SearchResultActivity. Each userMsg becomes a
 * SearchResultModel carrying ukey, name and avatar URL, with id and owner left unset.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.SearchPersonal;
import com.nd.moyubox.model.SearchResultModel;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;

class SearchPersonalCallback extends ResponseCallback2 {

    final SearchResultActivity activity;

    SearchPersonalCallback(SearchResultActivity p_activity, Context p) {
        super(p);
        activity = p_activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Both calls run before parsing, so they happen even for an empty page.
        activity.showProgressBar(false);
        activity.onStopped();
        SearchPersonal searchPersonal = (SearchPersonal) JsonUtils.fromJson(response.datasets, SearchPersonal.class);
        // An empty or missing list leaves results untouched and only shows a toast.
        if (searchPersonal != null && searchPersonal.list != null && searchPersonal.list.size() != 0) {
            int i = 0;
            while (i < searchPersonal.list.size()) {
                SearchPersonal.userMsg usermsg = searchPersonal.list.get(i);
                SearchResultModel searchresultmodel = new SearchResultModel();
                searchresultmodel.ukey = usermsg.ukey;
                searchresultmodel.name = usermsg.name;
                searchresultmodel.imgUrl = usermsg.avtar;
                activity.results.add(searchresultmodel);
                i++;
            }
            // Notified once, after all items on the page are added.
            activity.resultAdapter.notifyDataSetChanged();
        } else {
            ToastUtils2.showToast(activity, "\u6CA1\u6709\u66F4\u591A\u6570\u636E\u54E6~");
        }
    }

    @Override
    public void onError(Exception exception) {
        // An error hides the progress bar and calls registerMoyuReceiver before the base handling;
        // results stay as they were.
        activity.showProgressBar(false);
        activity.registerMoyuReceiver();
        super.onError(exception);
    }
}
