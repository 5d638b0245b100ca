/*
 * Starts load more on the bill list when scrolling comes to rest at the end. On idle it estimates
 * how many 60dp rows fit in the list's height. If the last row is visible and the list holds more
 * than that many rows plus two, it shows the footer and starts loading.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.AbsListView;

import com.nd.moyubox.utils.DensityUtils;

/**
 * Scroll listener that shows the footer and starts loading more
 * when the list comes to rest at its last item.
 */
class BillListScrollListener implements AbsListView.OnScrollListener {

    final UserBillActivity activity;

    BillListScrollListener(UserBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                int viewHeight = activity.listView.getHeight();
                int itemHeight = DensityUtils.dipToPx(activity, 60.0F);
                // Example: a 1200px list at density 2.0 has 120px rows, so pageSize is 10 and
                // loading needs at least 13 rows. This keeps a list that fits on one screen from
                // triggering load more.
                int pageSize = viewHeight / itemHeight;
                if (activity.listView.getLastVisiblePosition() == activity.listView.getCount() - 1
                        && activity.listView.getCount() - 2 > pageSize) {
                    activity.listView.getmFooterView().setVisibility(View.VISIBLE);
                    activity.listView.startLoadMore();
                }
                activity.listView.getFirstVisiblePosition();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }
}
