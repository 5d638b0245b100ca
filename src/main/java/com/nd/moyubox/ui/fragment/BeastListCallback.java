/*
 * Handles the reply to a beast query from the query fragment. It parses the datasets as JSON and
 * marks each returned beast as joined or not, against the id text that BeastsDao reads. It then
 * replaces the fragment's result area with a single pager page built from the whole list. On
 * success and on error it hides the loading bar and clears queryTask. On error the base class's
 * handling runs first.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.BeastsBean;
import com.nd.moyubox.model.MBQueryResponse;
import com.nd.moyubox.ui.widget.BeastPagerView;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.db.BeastsDao;

import java.util.Iterator;

class BeastListCallback extends ResponseCallback2 {
    final MagicBeastQueryFragment fragment;

    BeastListCallback(MagicBeastQueryFragment magicbeastqueryfragment, Context context) {
        super(context);
        fragment = magicbeastqueryfragment;
    }

    @Override
    public void onError(Exception exception) {
        super.onError(exception);
        fragment.queryTask = null;
        if (fragment.loadingBar != null && fragment.loadingBar.getVisibility() == View.VISIBLE) {
            fragment.loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(ApiResponse apiresponse) {
        if (apiresponse != null && apiresponse.datasets != null) {
            MBQueryResponse mbqueryresponse = (MBQueryResponse) JsonUtils.fromJson(apiresponse.datasets, MBQueryResponse.class);
            // Old results are removed before the emptiness check, so a reply with no beasts leaves
            // the area empty and only a toast is shown.
            fragment.resultLayout.removeAllViews();
            if (mbqueryresponse != null && mbqueryresponse.list != null && mbqueryresponse.list.size() > 0) {
                // ids of beasts already joined, each wrapped in '#'
                String s = (new BeastsDao()).getIdsText(fragment.activity);
                Iterator iterator = mbqueryresponse.list.iterator();
                // Every beast is tagged before the page is built, because the page is created only
                // once the iterator is exhausted and so sees the final isjoin flags.
                do {
                    if (!iterator.hasNext()) {
                        BeastPagerView beastpagerview = new BeastPagerView(fragment.activity);
                        View view = beastpagerview.createBeastPage("", mbqueryresponse.list, 0);
                        fragment.resultLayout.addView(view);
                        break;
                    }
                    BeastsBean beastsbean = (BeastsBean) iterator.next();
                    // Wrapping the id in '#' on both sides makes the match exact: with id text
                    // "#12#", beast 2 searches for "#2#" and is not marked joined.
                    if (s.contains((new StringBuilder("#")).append(beastsbean.getId().toString()).append("#").toString())) {
                        beastsbean.isjoin = true;
                    } else {
                        beastsbean.isjoin = false;
                    }
                } while (true);
            } else {
                ToastUtils2.showToast(fragment.activity, "\u6ca1\u6709\u67e5\u5230\u66f4\u591a\u6570\u636e");
            }
        }
        // This also runs when the response or its datasets is null, so the bar is hidden after an
        // empty success too.
        if (fragment.loadingBar != null && fragment.loadingBar.getVisibility() == View.VISIBLE) {
            fragment.loadingBar.setVisibility(View.GONE);
        }
        fragment.queryTask = null;
    }
}
