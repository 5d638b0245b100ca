/*
 * Handles a response for one tab of advice pools in ManagerGroupAdvicePoolActivity; pageIndex
 * selects the tab in the parallel listAdapters and pageViews lists. On success it parses the pool
 * list and replaces or appends the adapter items. It then swaps between the list and the empty
 * view kept in the list view's tag, and enables load-more only when this page had data. Both
 * success and error dismiss the progress dialog, stop the list indicators and clear listRequest.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.R;
import com.nd.moyubox.model.MGAdvicePoolModel;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;

import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;
import mars.network.ResponseData;

class AdviceListCallback implements Callback {

    final ManagerGroupAdvicePoolActivity activity;
    /**
     * Index of the tab the request was made for; it must be valid in both listAdapters and
     * pageViews.
     */
    private final int pageIndex;
    /**
     * Passed to setItems: true adds this page after the existing pools, false replaces them.
     */
    private final boolean append;

    AdviceListCallback(ManagerGroupAdvicePoolActivity activity, int pageIndex, boolean append) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.append = append;
    }

    @Override
    public void onSuccess(Context context, Request<?> request, Response<?> response) {
        ResponseData responseData = (ResponseData) response.getParsed();
        Type type = new AdviceListTypeToken(this).getType();
        ArrayList<MGAdvicePoolModel> pools = (ArrayList<MGAdvicePoolModel>) JsonUtils.fromJson(responseData.datasets, type);
        activity.listAdapters.get(pageIndex).setItems(pools, append);

        XListView listView = (XListView) activity.pageViews.get(pageIndex).findViewById(R.id.listview);
        listView.stopRefresh();

        // Visibility follows the adapter's total count, not this page, so appending an empty page
        // to 10 pools keeps the list shown; the tag holds the empty-state view.
        if (activity.listAdapters.get(pageIndex).getCount() == 0) {
            listView.setVisibility(View.GONE);
            ((View) listView.getTag()).setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            ((View) listView.getTag()).setVisibility(View.GONE);
        }

        // Pull-to-load follows only this page: an empty page disables it even when earlier pages
        // filled the list.
        if (pools == null || pools.size() == 0) {
            ToastUtils2.showToast(activity.getApplicationContext(), "已无更多数据!");
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }

        activity.progressDialog.dismiss();
        listView.stopLoadMore();
        activity.listRequest = null;
    }

    @Override
    public void onError(Context context, Request<?> request, Exception e) {
        try {
            ToastUtils2.showToast(context, e.getMessage());
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            activity.progressDialog.dismiss();
            activity.listRequest = null;
            XListView listView = (XListView) activity.pageViews.get(pageIndex).findViewById(R.id.listview);
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }
}
